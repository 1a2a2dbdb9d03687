/*
 * Maps each comment-list state from upstream to its listItems, so downstream receives one list per
 * state, in upstream order, through CommentListActivitySetupViewsMap4Collector.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.feature.conference.commentlist.CommentListViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommentListActivitySetupViewsMap4(private val upstream: Flow<CommentListViewModel.State>) : Flow<List<CommentListViewModel.State.ListItem>> {
    override suspend fun collect(collector: FlowCollector<List<CommentListViewModel.State.ListItem>>) {
        // Each collect call wraps the given downstream in a fresh collector.
        upstream.collect(
            CommentListActivitySetupViewsMap4Collector(
                collector,
            ),
        )
    }
}
