/*
 * Reshapes the state stream into pairs of reply list items and the main comment's index.
 * Collection is handed to ReplyListStateToPairCollector, so nothing runs until something collects
 * this flow.
 */
package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.feature.community.commentlist.CommentListViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReplyListReplyItemsFlow(
    private val source: Flow<CommentListViewModel.State>,
) : Flow<Pair<List<CommentListViewModel.State.ListItem>, Int>> {
    override suspend fun collect(
        collector: FlowCollector<Pair<List<CommentListViewModel.State.ListItem>, Int>>,
    ) {
        source.collect(ReplyListStateToPairCollector(collector))
    }
}
