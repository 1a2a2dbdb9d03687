/*
 * Forwards only the isLoadingVisible flag of each received state downstream, returning only after
 * the downstream collector has handled it.
 */
package com.m3.app.android.feature.community.comment_list

import com.m3.app.android.feature.community.common.CommentListViewModel
import kotlinx.coroutines.flow.FlowCollector

class ProgressBarFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<CommentListViewModel.State> {

    override suspend fun emit(value: CommentListViewModel.State) {
        this.downstream.emit(value.isLoadingVisible)
    }
}
