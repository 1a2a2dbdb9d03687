package com.m3.app.android.feature.conference.postreply

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the boolean flag of each PostReplyViewModel state to [collector].
 *
 * @param collector downstream collector
 */
class PostReplyActivitySetupViewsMap2_2<T>(
    private val collector: FlowCollector<Any>,
) : FlowCollector<T> {
    /**
     * Each value is cast to UiState; any other type throws ClassCastException here.
     */
    override suspend fun emit(value: T) {
        collector.emit((value as PostReplyViewModel.State).isLoadingVisible)
    }
}
