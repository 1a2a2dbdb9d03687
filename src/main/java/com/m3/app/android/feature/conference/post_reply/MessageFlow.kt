/*
 * Exposes the message text as a Flow<String>; collecting it collects the state StateFlow through
 * MessageCollector and, like any StateFlow collection, runs until cancelled.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.feature.conference.postreply.PostReplyViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class MessageFlow(
  private val upstream: StateFlow<PostReplyViewModel.State>
) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) =
    upstream.collect(MessageCollector(collector))
}
