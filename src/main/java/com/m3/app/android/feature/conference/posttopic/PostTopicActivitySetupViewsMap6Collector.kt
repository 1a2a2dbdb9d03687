/*
 * Wraps a downstream collector and forwards only the image-form expanded flag of each incoming
 * State.
 */
package com.m3.app.android.feature.conference.posttopic

import kotlinx.coroutines.flow.FlowCollector

/**
 * [应用层] 将 UiState 的 [PostTopicViewModel.UiState.imageFormExpanded] 标记提取并发射给下游收集器。
 */
class PostTopicActivitySetupViewsMap6Collector<T>(private val downstream: FlowCollector<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value other than a State throws ClassCastException.
        val expanded = (value as PostTopicViewModel.State).imageFormExpanded
        // The unchecked cast means the downstream must expect the flag's type.
        downstream.emit(expanded as T)
    }
}
