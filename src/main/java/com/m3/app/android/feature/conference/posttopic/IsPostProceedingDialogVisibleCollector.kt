/*
 * Narrows a stream of UI states to the post-proceeding dialog flag, and equal consecutive values
 * are still forwarded.
 */
package com.m3.app.android.feature.conference.posttopic

import kotlinx.coroutines.flow.FlowCollector

private class IsPostProceedingDialogVisibleCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<PostTopicViewModel.UiState> {
    override suspend fun emit(value: PostTopicViewModel.UiState) =
        downstream.emit(value.isPostProceedingDialogVisible)
}
