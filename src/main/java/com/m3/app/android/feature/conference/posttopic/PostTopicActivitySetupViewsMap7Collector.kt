/*
 * Wraps a downstream collector and forwards only the images list of each incoming State.
 */
package com.m3.app.android.feature.conference.posttopic

import kotlinx.coroutines.flow.FlowCollector

/**
 * [应用层] 将 UiState 内的 [PostTopicViewModel.UiState.images] 列表提取并发送给后续处理节点。
 */
class PostTopicActivitySetupViewsMap7Collector<T>(private val downstream: FlowCollector<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value other than a State throws ClassCastException.
        val images = (value as PostTopicViewModel.State).images
        // The list is passed on as is, including when it is empty.
        downstream.emit(images as T)
    }
}
