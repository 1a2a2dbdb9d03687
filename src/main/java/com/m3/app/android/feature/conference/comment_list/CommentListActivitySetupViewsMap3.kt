/*
 * Maps each comment-list state from upstream to its isRefreshing flag, emitting one Boolean per
 * upstream state, in upstream order.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.feature.conference.commentlist.CommentListViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * CommentListActivity で使用する Flow
 */
class CommentListActivitySetupViewsMap3(private val upstream: Flow<CommentListViewModel.State>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call starts its own collection of upstream, wrapped in a new collector
        // around the given downstream.
        upstream.collect(
            CommentListActivitySetupViewsMap3Collector(
                collector,
            ),
        )
    }
}
