/*
 * Presents the reply source topic title as a Flow<String> by collecting the state StateFlow
 * through ReplySourceTopicCollector, one adapter per collect call.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.feature.conference.postreply.PostReplyViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ReplySourceTopicFlow(
  private val upstream: StateFlow<PostReplyViewModel.State>
) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) = upstream.collect(
    ReplySourceTopicCollector(collector)
  )
}
