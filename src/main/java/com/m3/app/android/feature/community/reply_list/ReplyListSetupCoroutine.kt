/*
 * Keeps the reply form area in step with the main comment in the activity's view model state. On
 * each emitted main comment, the area is shown with a click listener bound to that comment only
 * when its permission allows replying; otherwise it is hidden. run suspends until the flow
 * completes.
 */
package com.m3.app.android.feature.community.reply_list

import android.view.View
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

class ReplyListSetupCoroutine(private val activity: ReplyListActivity) {
    suspend fun run() = activity.viewModel
        .stateFlow
        .map { it.mainComment }
        .collect { main ->
            val permission = main?.permission
            if (main != null && permission?.allowsToReply == true) {
                activity.binding.run {
                    replyFormArea.visibility = View.VISIBLE
                    replyFormArea.setOnClickListener(ReplyListReplyClickListener(activity, main))
                }
            } else {
                activity.binding.run {
                    replyFormArea.visibility = View.GONE
                    // Clearing the listener releases the previously bound main comment.
                    replyFormArea.setOnClickListener(null)
                }
            }
        }
}
