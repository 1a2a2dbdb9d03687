/*
 * Declares the single call that injects a CommentListActivity's dependencies.
 */
package com.m3.app.android.feature.conference.commentlist;

public interface CommentListInjector {
    void injectCommentListActivity(CommentListActivity activity);
}
