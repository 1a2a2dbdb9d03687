/*
 * Acts as a mapNotNull step, taking the nickname state from each emitted PostReplyUiState and
 * passing it downstream.
 */
package com.m3.app.android.feature.conference.postreply

import com.m3.app.android.domain.common.NicknameState
import kotlinx.coroutines.flow.FlowCollector

class PostReplyActivitySetupViewsMapNotNull1Collector<T>(
    private val downstream: FlowCollector<NicknameState>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val nicknameState = (value as PostReplyViewModel.PostReplyUiState).nicknameState
        // A null nickname state is dropped, so downstream gets nothing for that value rather than
        // a null.
        if (nicknameState != null) {
            downstream.emit(nicknameState)
        }
    }
}
