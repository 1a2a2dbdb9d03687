package com.m3.app.android.feature.community.commentlist

import kotlinx.coroutines.flow.FlowCollector

/** Maps each emitted state to its refreshing flag. */
public final class SetupViewsMap4Collector<T>(val downstream: FlowCollector<Boolean>) : FlowCollector<T> {

    /**
     * Unchecked cast: any value that is not a UiState throws ClassCastException here, despite the
     * generic T.
     */
    override suspend fun emit(value: T) {
        downstream.emit((value as CommentListViewModel.State).isRefreshIndicatorVisible)
    }
}
