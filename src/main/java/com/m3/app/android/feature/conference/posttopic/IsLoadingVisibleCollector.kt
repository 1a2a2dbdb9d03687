/*
 * Narrows a stream of UI states to the loading flag, emitting one Boolean for each state received.
 */
package com.m3.app.android.feature.conference.posttopic

import kotlinx.coroutines.flow.FlowCollector

private class IsLoadingVisibleCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<PostTopicViewModel.UiState> {
    override suspend fun emit(value: PostTopicViewModel.UiState) =
        downstream.emit(value.isLoadingVisible)
}
