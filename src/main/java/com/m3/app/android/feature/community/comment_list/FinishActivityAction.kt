/*
 * Once invoked as a no-argument function, finishes the activity it holds.
 */
package com.m3.app.android.feature.community.comment_list

class FinishActivityAction(private val activity: CommentListActivity) :
    () -> Unit {

    override fun invoke() {
        this.activity.finish()
    }
}
