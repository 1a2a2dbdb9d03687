/*
 * Emits the title of each received state's replySourceTopic to the wrapped collector, dropping the
 * rest of the topic and state.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.feature.conference.postreply.PostReplyViewModel
import kotlinx.coroutines.flow.FlowCollector

class ReplySourceTopicCollector(
  private val delegate: FlowCollector<String>
) : FlowCollector<PostReplyViewModel.State> {
  override suspend fun emit(value: PostReplyViewModel.State) =
    delegate.emit(value.replySourceTopic.title)
}
