/*
 * Passes the replySourceComment of each received State to a collector that accepts nullable
 * comments.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.feature.conference.postreply.PostReplyViewModel.State
import kotlinx.coroutines.flow.FlowCollector

class ReplySourceCommentFlowCollector(private val collector: FlowCollector<ConferenceComment?>) :
    FlowCollector<State> {
    override suspend fun emit(value: State) {
        // Null is forwarded as is, unlike the nickname collector, so downstream must handle a
        // missing comment.
        collector.emit(value.replySourceComment)
    }
}
