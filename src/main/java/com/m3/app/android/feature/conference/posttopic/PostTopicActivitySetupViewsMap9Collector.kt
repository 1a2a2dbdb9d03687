/*
 * Wraps a downstream collector and forwards only the ConferenceDisease list of each incoming
 * State.
 */
package com.m3.app.android.feature.conference.posttopic

import com.m3.app.android.domain.conference.model.ConferenceDisease
import kotlinx.coroutines.flow.FlowCollector

/**
 * [应用层] 将 UiState 的 [PostTopicViewModel.UiState.diseases] 疾病列表提取并发送至下游订阅。
 */
class PostTopicActivitySetupViewsMap9Collector<T>(private val downstream: FlowCollector<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value other than a State throws ClassCastException and stops collection.
        val diseases = (value as PostTopicViewModel.State).diseases
        // The list is forwarded as is, so an empty list still reaches the downstream.
        downstream.emit(diseases as T)
    }
}
