/*
 * Wraps a downstream collector and forwards only the message of each incoming State.
 */
package com.m3.app.android.feature.conference.posttopic

import kotlinx.coroutines.flow.FlowCollector

/**
 * [应用层] 将 UiState 的 [PostTopicViewModel.UiState.message] 提取并发射给下游收集器。
 */
class PostTopicActivitySetupViewsMap4Collector<T>(private val downstream: FlowCollector<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a State throws ClassCastException and ends collection.
        val message = (value as PostTopicViewModel.State).message
        // The cast to T is unchecked, so the downstream must expect the message's type.
        downstream.emit(message as T)
    }
}
