/*
 * Presents the isLoadingVisible flag as a Flow by wrapping each downstream collector in
 * LoadingVisibleCollector and collecting the state StateFlow with it.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.feature.conference.postreply.PostReplyViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class LoadingVisibleFlow(
  private val upstream: StateFlow<PostReplyViewModel.State>
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) =
    upstream.collect(LoadingVisibleCollector(collector))
}
