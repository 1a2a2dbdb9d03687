/*
 * Exposes a stream of view-model states as a Boolean flow. Collecting it collects the source and
 * forwards each state's additional-loading flag through ReplyListLoadingStateCollector.
 */
package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.feature.community.commentlist.CommentListViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReplyListLoadingFlow(
    private val source: Flow<CommentListViewModel.State>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ReplyListLoadingStateCollector(collector))
    }
}
