/*
 * Maps each state to its additional-loading flag; every collect call collects the upstream again
 * and forwards one Boolean per state received.
 */
package com.m3.app.android.feature.community.comment_list

import com.m3.app.android.feature.community.common.CommentListViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SectionVisibilityFlow(
    private val upstream: Flow<CommentListViewModel.State>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        this.upstream.collect(SectionVisibilityFlowCollector(collector))
    }
}
