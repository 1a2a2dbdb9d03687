/*
 * Exposes the state flow's isSubmitButtonEnabled flag as a Boolean flow, emitting one value per
 * collected state.
 */
package com.m3.app.android.feature.conference.post_topic

import com.m3.app.android.feature.conference.posttopic.PostTopicViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class SubmitButtonEnabledFlow(
    stateFlow: StateFlow<PostTopicViewModel.State>,
) : Flow<Boolean> {
    private val upstream: Flow<PostTopicViewModel.State> = stateFlow

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Never completes; if only isLoadingVisible flips, an unchanged false is emitted here
        // again.
        upstream.collect(SubmitButtonEnabledCollector(collector))
    }
}
