/*
 * Writes each emitted comment string, null included, into the activity's comment edit text.
 */
package com.m3.app.android.feature.conference.post_reply

import kotlinx.coroutines.flow.FlowCollector

class CommentTextCollector(private val activity: PostReplyActivity) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        activity.binding.commentEditText.setText(value)
    }
}
