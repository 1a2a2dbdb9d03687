/*
 * Forwards only the loading-visibility flag of each emitted State downstream, and a non-State
 * value fails the cast.
 */
package com.m3.app.android.feature.conference.postreply

import kotlinx.coroutines.flow.FlowCollector

class PostReplyActivitySetupViewsMap1Collector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return downstream.emit((value as PostReplyViewModel.State).isLoadingVisible)
    }
}
