/*
 * Routes a click on a conference comment item to its delete callback when kind is 0, and to its
 * helpful callback for any other kind. The item is fixed at construction.
 */
package com.m3.app.android.feature.conference.commentlist;

public final class CommentListNavClickListener implements android.view.View.OnClickListener {
    public final com.m3.app.android.feature.conference.commentlist.ConferenceCommentItem presenter;
    public final int kind;

    public CommentListNavClickListener(ConferenceCommentItem presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (kind) {
            case 0: presenter.onClickDelete.invoke(); return;
            default: presenter.onClickHelpful.invoke(); return;
        }
    }
}
