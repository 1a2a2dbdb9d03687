/*
 * Routes a click on a conference comment item's button to the matching callback. Kind 0 runs the
 * violation callback, 1 the reply callback, 2 the expand callback, and any other kind the
 * inappropriate callback.
 */
package com.m3.app.android.feature.conference.commentlist;

public final class CommentListButtonClickListener implements android.view.View.OnClickListener {
    public final com.m3.app.android.feature.conference.commentlist.ConferenceCommentItem presenter;
    public final int kind;

    public CommentListButtonClickListener(ConferenceCommentItem presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (kind) {
            case 0: presenter.onClickViolation.invoke(); return;
            case 1: presenter.onClickReply.invoke(); return;
            case 2: presenter.onClickExpand.invoke(); return;
            default: presenter.onClickInappropriate.invoke(); return;
        }
    }
}
