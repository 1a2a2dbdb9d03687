/*
 * Flow that turns each reply-list state into its refresh-indicator flag. It does this by wrapping
 * the downstream collector in a RefreshFlowCollector and collecting upstream with it.
 */
package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.feature.community.commentlist.CommentListViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshFlow(private val upstream: Flow<CommentListViewModel.State>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(RefreshFlowCollector(collector))
    }
}
