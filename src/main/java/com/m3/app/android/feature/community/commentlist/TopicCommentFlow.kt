/*
 * Narrows a shared map of comment list items keyed by topic id to the item for the view model's
 * topic, reading the topic id again on every map update.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.community.model.CommunityTopicId
import app.community.ui.CommunityCommentListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class TopicCommentFlow(
    private val source: StateFlow<Map<CommunityTopicId, CommunityCommentListItem>>,
    private val viewModel: CommentListViewModel,
) : Flow<CommunityCommentListItem> {
    override suspend fun collect(collector: FlowCollector<CommunityCommentListItem>) {
        source.collect {
            val topicId = viewModel.topicIdLazy.value
            // A map update that lacks this topic emits nothing, and because the source is a
            // StateFlow, collection runs until it is cancelled.
            it[topicId]?.let { collector.emit(it) }
        }
    }
}
