/*
 * Click listener on a comment row: kind 0 fires the row's agree callback and any other kind its
 * expand callback.
 */
package com.m3.app.android.feature.community.commentlist;

import android.view.View;

public final class CommentActionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Callbacks are fetched from the holder at click time, so a callback replaced after binding is
     * the one that runs.
     */
    public final CommentItem3 viewHolder;

    public CommentActionClickListener(CommentItem3 viewHolder, int kind) {
        this.kind = kind;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                this.viewHolder.getOnClickAgree().invoke();
                break;
            }
            default: {
                this.viewHolder.getOnClickExpand().invoke();
                break;
            }
        }
    }
}
