/*
 * Flow that adapts a topic-keyed page-map flow into a flow of single pages for the view model's
 * current topic.
 */
package com.m3.app.android.feature.community.common

import com.m3.app.android.domain.community.model.CommunityTopicId
import community.CommunityListPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 現在のトピック ID に対応するページのみを流す
 */

internal class MappedCommunityListPages(
    private val upstream: Flow<Map<CommunityTopicId, CommunityListPage>>,
    private val model: CommentListViewModel
) : Flow<CommunityListPage> {
    override suspend fun collect(collector: FlowCollector<CommunityListPage>) {
        // Each collect starts a new upstream collection wrapped in a fresh
        // CommunityListPageMapper.
        upstream.collect(CommunityListPageMapper(collector, model))
    }
}
