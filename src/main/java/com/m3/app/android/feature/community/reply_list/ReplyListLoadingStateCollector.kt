/*
 * Maps each incoming state to its isAdditionalLoadingVisible flag and emits that downstream, one
 * value per state, with no filtering of repeated values.
 */
package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.feature.community.commentlist.CommentListViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class ReplyListLoadingStateCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<CommentListViewModel.State> {
    override suspend fun emit(value: CommentListViewModel.State) {
        collector.emit(value.isAdditionalLoadingVisible)
    }
}
