package com.m3.app.android.feature.community.commentlist

import kotlinx.coroutines.flow.FlowCollector

/** Maps each emitted state to its list items. */
public final class SetupViewsMap6Collector<T>(val downstream: FlowCollector<List<CommentListViewModel.UiState.Item>>) : FlowCollector<T> {

    /**
     * Forwards the items list as held by the state; an empty list still emits.
     */
    override suspend fun emit(value: T) {
        downstream.emit((value as CommentListViewModel.UiState).items)
    }
}
