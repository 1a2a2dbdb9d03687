/*
 * Turns the state StateFlow into a flow of the dialog-visibility flag via
 * PostProceedingDialogVisibleCollector; because StateFlow replays its current value, a new
 * collector gets the flag immediately.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.feature.conference.postreply.PostReplyViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class PostProceedingDialogVisibleFlow(
  private val upstream: StateFlow<PostReplyViewModel.State>
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) =
    upstream.collect(PostProceedingDialogVisibleCollector(collector))
}
