/*
 * Repacks each UiState as a (title, message) pair for consumers that need both fields together,
 * such as the back-press check.
 */
package com.m3.app.android.feature.conference.posttopic

import kotlinx.coroutines.flow.FlowCollector

/**
 * [应用层] 聚合 UiState 的 [PostTopicViewModel.UiState.title] 和 [PostTopicViewModel.UiState.message] 为一组绑定数据发射。
 */
class PostTopicActivitySetupViewsMap5Collector<T>(private val downstream: FlowCollector<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val state = (value as PostTopicViewModel.UiState)
        // Title goes first and message second, and a fresh pair is emitted for every state, even
        // when neither field changed.
        val bindings = Pair(state.title, state.message)
        downstream.emit(bindings as T)
    }
}
