/*
 * Injection entry point that fills the dependencies of a CommentListActivity.
 */
package com.m3.app.android.feature.community.commentlist;

public interface CommentListBinder {
    void attachTo(CommentListActivity activity);
}
