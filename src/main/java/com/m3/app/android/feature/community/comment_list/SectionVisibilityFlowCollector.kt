/*
 * Sends only isAdditionalLoadingVisible from each state downstream, returning once the downstream
 * collector has handled that value.
 */
package com.m3.app.android.feature.community.comment_list

import com.m3.app.android.feature.community.common.CommentListViewModel
import kotlinx.coroutines.flow.FlowCollector

class SectionVisibilityFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<CommentListViewModel.State> {

    override suspend fun emit(value: CommentListViewModel.State) {
        this.downstream.emit(value.isAdditionalLoadingVisible)
    }
}
