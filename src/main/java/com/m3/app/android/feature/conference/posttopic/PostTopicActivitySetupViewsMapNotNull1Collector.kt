/*
 * Wraps a downstream collector and forwards the NicknameState of each incoming State, dropping
 * states where it is absent.
 */
package com.m3.app.android.feature.conference.posttopic

import com.m3.app.android.domain.common.NicknameState
import kotlinx.coroutines.flow.FlowCollector

/**
 * [应用层] 从 UiState 安全提取非空的 [PostTopicViewModel.UiState.nicknameState] 并发射。
 */
class PostTopicActivitySetupViewsMapNotNull1Collector<T>(private val downstream: FlowCollector<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val nicknameState: NicknameState? = (value as PostTopicViewModel.State).nicknameState
        // A null nickname state produces no emission, so the downstream never receives null and
        // may receive nothing until one is set.
        if (nicknameState != null) {
            downstream.emit(nicknameState as T)
        }
    }
}
