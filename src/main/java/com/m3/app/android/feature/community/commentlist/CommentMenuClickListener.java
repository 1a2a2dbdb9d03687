/*
 * Row click listener with two behaviours selected by kind; the target is cast to CommentCountItem
 * or PopupMenu to match, so the two must be paired when the listener is built.
 */
package com.m3.app.android.feature.community.commentlist;

import android.view.View;
import android.widget.PopupMenu;

/**
 * kind 0 runs the blocked-comments row's onClick, any other kind shows the popup menu target.
 */
public final class CommentMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CommentMenuClickListener(int kind ,Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ((CommentCountItem) this.target).getOnClick().invoke();
                break;
            }
            default: {
                ((PopupMenu) this.target).show();
                break;
            }
        }
    }
}
