/*
 * Extracts the isPostProceedingDialogVisible flag from every state it receives and emits it
 * downstream; repeated Boolean values are not filtered here.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.feature.conference.postreply.PostReplyViewModel
import kotlinx.coroutines.flow.FlowCollector

class PostProceedingDialogVisibleCollector(
  private val delegate: FlowCollector<Boolean>
) : FlowCollector<PostReplyViewModel.State> {
  override suspend fun emit(value: PostReplyViewModel.State) =
    delegate.emit(value.isPostProceedingDialogVisible)
}
