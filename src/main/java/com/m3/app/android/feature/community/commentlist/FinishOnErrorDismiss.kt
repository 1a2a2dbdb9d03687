/*
 * Dismiss action for the generic error dialog: finishes the comment list activity.
 */
package com.m3.app.android.feature.community.commentlist

class FinishOnErrorDismiss(private val activity: CommentListActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
