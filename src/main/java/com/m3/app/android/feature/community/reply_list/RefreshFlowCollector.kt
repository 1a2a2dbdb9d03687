/*
 * Adapter collector that gets each upstream state and emits only its isRefreshIndicatorVisible
 * flag. It emits once per state, repeats included.
 */
package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.feature.community.commentlist.CommentListViewModel
import kotlinx.coroutines.flow.FlowCollector

class RefreshFlowCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<CommentListViewModel.State> {
    override suspend fun emit(value: CommentListViewModel.State) {
        collector.emit(value.isRefreshIndicatorVisible)
    }
}
