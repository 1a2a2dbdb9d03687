/*
 * Click listener on a comment row: kind 0 fires the disagree callback and any other kind the reply
 * callback, both read from the holder when the click happens.
 */
package com.m3.app.android.feature.community.commentlist;

import android.view.View;

public final class CommentSecondaryClickListener implements View.OnClickListener {
    public final int kind;
    public final CommentItem3 viewHolder;

    /**
     * Argument order is holder first, then kind.
     */
    public CommentSecondaryClickListener(CommentItem3 viewHolder, int kind) {
        this.kind = kind;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                this.viewHolder.getOnClickDisagree().invoke();
                break;
            }
            default: {
                this.viewHolder.getOnClickReply().invoke();
                break;
            }
        }
    }
}
