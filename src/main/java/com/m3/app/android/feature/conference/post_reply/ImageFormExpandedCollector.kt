/*
 * Maps each received PostReplyViewModel.State to its imageFormExpanded flag and passes that
 * Boolean on to the wrapped collector.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.feature.conference.postreply.PostReplyViewModel
import kotlinx.coroutines.flow.FlowCollector

class ImageFormExpandedCollector(
  private val delegate: FlowCollector<Boolean>
) : FlowCollector<PostReplyViewModel.State> {
  override suspend fun emit(value: PostReplyViewModel.State) =
    delegate.emit(value.imageFormExpanded)
}
