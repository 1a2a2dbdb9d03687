/*
 * Forwards each state's listItems to the wrapped collector, emitting one list per upstream value.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.feature.conference.commentlist.CommentListViewModel
import kotlinx.coroutines.flow.FlowCollector

class CommentListActivitySetupViewsMap4Collector<T : Any>(private val collector: FlowCollector<List<CommentListViewModel.State.ListItem>>) : FlowCollector<T> {
    override suspend fun emit(value: T) = collector.emit(
        value.let { state ->
            (state as CommentListViewModel.State)

            // The cast above smart-casts state so listItems can be read; any value that is not a
            // State throws ClassCastException first.
            state.listItems
        },
    )
}
