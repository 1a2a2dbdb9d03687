/*
 * Takes each emitted value as a comment-list state and emits its isRefreshing flag to the wrapped
 * collector.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.feature.conference.commentlist.CommentListViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * CommentListActivity で使用する Flow
 */
class CommentListActivitySetupViewsMap3Collector<T : Any>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) = collector.emit(
        value.let { state ->
            (state as CommentListViewModel.State)

            // The cast above smart-casts state so isRefreshing can be read here; a value that is
            // not a State throws ClassCastException at the cast.
            state.isRefreshing
        },
    )
}
