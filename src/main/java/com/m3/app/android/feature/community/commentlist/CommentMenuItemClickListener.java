/*
 * Popup menu handler for a comment: it maps the reply, favorite and delete item ids to the
 * matching callbacks on the holder.
 */
package com.m3.app.android.feature.community.commentlist;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.m3.app.android.R;

public final class CommentMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final DetailScreen viewHolder;

    public CommentMenuItemClickListener(DetailScreen viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        if (it.getItemId() == R.id.reply) {
            this.viewHolder.onReplyClick.invoke();
        } else if (it.getItemId() == R.id.favoriteButton) {
            this.viewHolder.onFavoriteClick.invoke();
        } else if (it.getItemId() == R.id.delete) {
            this.viewHolder.onDeleteClick.invoke();
        } else
            return false;
        return true;
    }
}
