/*
 * Confirm action for the not-found alert: finishes the comment list activity.
 */
package com.m3.app.android.feature.community.commentlist

class FinishOnNotFoundConfirm(private val activity: CommentListActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
