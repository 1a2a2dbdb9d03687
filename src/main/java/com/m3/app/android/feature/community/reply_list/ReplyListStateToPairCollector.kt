/*
 * Projects each state onto a pair of its reply list items and main comment index, which is the
 * shape ReplyListSectionCollector destructures, and emits that pair downstream.
 */
package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.feature.community.commentlist.CommentListViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class ReplyListStateToPairCollector(
    private val collector: FlowCollector<Pair<List<CommentListViewModel.State.ListItem>, Int>>,
) : FlowCollector<CommentListViewModel.State> {
    override suspend fun emit(value: CommentListViewModel.State) {
        collector.emit(Pair(value.replyListItems, value.mainCommentIndex))
    }
}
