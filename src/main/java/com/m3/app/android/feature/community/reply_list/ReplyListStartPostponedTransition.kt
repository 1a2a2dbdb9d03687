/*
 * Runnable that starts the activity's postponed enter transition when the posted task runs.
 */
package com.m3.app.android.feature.community.reply_list

internal class ReplyListStartPostponedTransition(
    private val activity: ReplyListActivity,
) : Runnable {
    override fun run() {
        activity.startPostponedEnterTransition()
    }
}
