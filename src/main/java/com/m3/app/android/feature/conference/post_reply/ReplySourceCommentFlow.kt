/*
 * Exposes the comment being replied to as a nullable Flow, built by collecting the state through
 * ReplySourceCommentFlowCollector.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.feature.conference.postreply.PostReplyViewModel.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class ReplySourceCommentFlow(private val source: MutableStateFlow<State>) : Flow<ConferenceComment?> {
    override suspend fun collect(collector: FlowCollector<ConferenceComment?>) {
        // Each collection starts a fresh subscription to the source, and it suspends until the
        // collecting coroutine is cancelled.
        source.collect(ReplySourceCommentFlowCollector(collector))
    }
}
