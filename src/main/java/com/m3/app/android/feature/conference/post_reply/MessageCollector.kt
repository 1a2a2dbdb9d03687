/*
 * Maps each received state to its message String and hands it to the wrapped collector, whose
 * suspension holds back the upstream.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.feature.conference.postreply.PostReplyViewModel
import kotlinx.coroutines.flow.FlowCollector

class MessageCollector(
  private val delegate: FlowCollector<String>
) : FlowCollector<PostReplyViewModel.State> {
  override suspend fun emit(value: PostReplyViewModel.State) = delegate.emit(value.message)
}
