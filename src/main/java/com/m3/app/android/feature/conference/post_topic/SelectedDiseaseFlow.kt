/*
 * Exposes the state flow's selectedDisease as a nullable flow, emitting one value per collected
 * state.
 */
package com.m3.app.android.feature.conference.post_topic

import com.m3.app.android.domain.conference.model.ConferenceDisease
import com.m3.app.android.feature.conference.posttopic.PostTopicViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class SelectedDiseaseFlow(
    stateFlow: StateFlow<PostTopicViewModel.State>,
) : Flow<ConferenceDisease?> {
    private val upstream: Flow<PostTopicViewModel.State> = stateFlow

    override suspend fun collect(collector: FlowCollector<ConferenceDisease?>) {
        // Suspends until cancelled, since StateFlow collection never completes; the same disease
        // is emitted again whenever only other state fields change.
        upstream.collect(SelectedDiseaseCollector(collector))
    }
}
