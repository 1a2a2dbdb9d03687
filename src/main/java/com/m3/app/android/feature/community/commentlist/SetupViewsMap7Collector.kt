package com.m3.app.android.feature.community.commentlist

import kotlinx.coroutines.flow.FlowCollector

/** Maps each emitted state to its loading flag. */
public final class SetupViewsMap7Collector<T>(val downstream: FlowCollector<Boolean?>) : FlowCollector<T> {

    /**
     * Casts to UiState, so a non-UiState value throws; a null loading flag is forwarded as null.
     */
    override suspend fun emit(value: T) {
        downstream.emit((value as CommentListViewModel.State).isAdditionalLoadingVisible)
    }
}
