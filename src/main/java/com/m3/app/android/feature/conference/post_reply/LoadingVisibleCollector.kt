/*
 * Maps each received state to its isLoadingVisible flag and forwards it, so an unchanged flag is
 * re-emitted whenever another state field changes.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.feature.conference.postreply.PostReplyViewModel
import kotlinx.coroutines.flow.FlowCollector

class LoadingVisibleCollector(
  private val delegate: FlowCollector<Boolean>
) : FlowCollector<PostReplyViewModel.State> {
  override suspend fun emit(value: PostReplyViewModel.State) = delegate.emit(value.isLoadingVisible)
}
