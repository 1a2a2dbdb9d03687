/*
 * Flow that maps each reply-list state to its title string. It wraps the downstream collector in a
 * ReplyTitleFlowCollector while collecting upstream.
 */
package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.feature.community.commentlist.CommentListViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReplyTitleFlow(private val upstream: Flow<CommentListViewModel.State>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ReplyTitleFlowCollector(collector))
    }
}
