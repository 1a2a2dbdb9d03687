/*
 * Flow collector that casts each value to UiState and forwards only its isPosting flag downstream.
 */
package com.m3.app.android.feature.community.postreply

import kotlinx.coroutines.flow.FlowCollector

class SetupViewsMap6Collector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as PostReplyViewModel.UiState).isPosting)
    }
}
