/*
 * Exposes the state flow's isLoadingVisible flag as a Boolean flow, emitting one value per
 * collected state.
 */
package com.m3.app.android.feature.conference.post_topic

import com.m3.app.android.feature.conference.posttopic.PostTopicViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class LoadingVisibleFlow(
    stateFlow: StateFlow<PostTopicViewModel.State>,
) : Flow<Boolean> {
    private val upstream: Flow<PostTopicViewModel.State> = stateFlow

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Suspends until cancelled, since StateFlow collection never completes; an unchanged flag
        // can be emitted again.
        upstream.collect(LoadingVisibleCollector(collector))
    }
}
