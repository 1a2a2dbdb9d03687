/*
 * Forwards only the submit-button flag of each collected UI state, suspending until the downstream
 * collector returns.
 */
package com.m3.app.android.feature.conference.posttopic

import kotlinx.coroutines.flow.FlowCollector

private class IsSubmitButtonEnabledCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<PostTopicViewModel.UiState> {
    override suspend fun emit(value: PostTopicViewModel.UiState) =
        downstream.emit(value.isSubmitButtonEnabled)
}
