/*
 * Narrows each collected UI state to its selectedDisease and emits it downstream, and a null
 * selection is forwarded unchanged rather than skipped.
 */
package com.m3.app.android.feature.conference.posttopic

import com.m3.app.android.domain.conference.model.ConferenceDisease
import kotlinx.coroutines.flow.FlowCollector

private class SelectedDiseaseCollector(
    private val downstream: FlowCollector<ConferenceDisease?>
) : FlowCollector<PostTopicViewModel.UiState> {
    override suspend fun emit(value: PostTopicViewModel.UiState) =
        downstream.emit(value.selectedDisease)
}
