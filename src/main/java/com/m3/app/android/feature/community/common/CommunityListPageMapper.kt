/*
 * Forwards from each incoming topic-keyed page map only the page for the view model's current
 * topic.
 */
package com.m3.app.android.feature.community.common

import com.m3.app.android.domain.community.model.CommunityTopicId
import community.CommunityListPage
import kotlinx.coroutines.flow.FlowCollector

/**
 * 現在のトピック ID に対応するページのみを流す
 */

internal class CommunityListPageMapper(private val downstream: FlowCollector<CommunityListPage>, private val model: CommentListViewModel) : FlowCollector<Map<CommunityTopicId, CommunityListPage>> {
    override suspend fun emit(value: Map<CommunityTopicId, CommunityListPage>) {
        // The topic id is reread on every emission; a map lacking that key sends nothing
        // downstream.
        value[CommunityTopicId(model.getTopicIdValue())]?.let { downstream.emit(it) }
    }
}
