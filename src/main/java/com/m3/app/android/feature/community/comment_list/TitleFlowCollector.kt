/*
 * Takes the title from every received state and emits it downstream, suspending until the
 * downstream collector handles it.
 */
package com.m3.app.android.feature.community.comment_list

import com.m3.app.android.feature.community.common.CommentListViewModel
import kotlinx.coroutines.flow.FlowCollector

class TitleFlowCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<CommentListViewModel.State> {

    override suspend fun emit(value: CommentListViewModel.State) {
        this.downstream.emit(value.title)
    }
}
