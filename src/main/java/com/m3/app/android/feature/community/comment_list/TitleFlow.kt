/*
 * Maps each comment list state to its title; every collect call collects the upstream again and
 * forwards each title through TitleFlowCollector.
 */
package com.m3.app.android.feature.community.comment_list

import com.m3.app.android.feature.community.common.CommentListViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TitleFlow(
    private val upstream: Flow<CommentListViewModel.State>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        this.upstream.collect(TitleFlowCollector(collector))
    }
}
