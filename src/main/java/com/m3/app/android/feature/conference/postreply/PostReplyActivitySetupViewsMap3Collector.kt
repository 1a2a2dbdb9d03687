/*
 * Maps each emitted State to the title of its reply source topic, and upstream must emit State
 * values.
 */
package com.m3.app.android.feature.conference.postreply

import kotlinx.coroutines.flow.FlowCollector

class PostReplyActivitySetupViewsMap3Collector<T>(
    private val downstream: FlowCollector<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return downstream.emit((value as PostReplyViewModel.State).replySourceTopic.title)
    }
}
