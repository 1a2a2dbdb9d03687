/*
 * Emits the title string of every collected UI state to the downstream collector, without
 * filtering repeats.
 */
package com.m3.app.android.feature.conference.posttopic

import kotlinx.coroutines.flow.FlowCollector

private class TitleCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<PostTopicViewModel.UiState> {
    override suspend fun emit(value: PostTopicViewModel.UiState) =
        downstream.emit(value.title)
}
