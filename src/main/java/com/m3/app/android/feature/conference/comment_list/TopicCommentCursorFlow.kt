/*
 * Narrows a flow of per-topic cursor maps to the cursor of the view model's own topic. Collecting
 * it collects the source through an inner collector, which looks up the topic in each map and
 * passes any match downstream.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.domain.conference.model.ConferenceTopicId
import cursor.CommentCursor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TopicCommentCursorFlow(
    private val source: Flow<Map<ConferenceTopicId, CommentCursor>>,
    private val viewModel: CommentListViewModel
) : Flow<CommentCursor> {
    override suspend fun collect(collector: FlowCollector<CommentCursor>) {
        source.collect(TopicCursorCollector(collector, viewModel))
    }

    // Emits the cursor of the view model's topic, skipping maps that lack it.
    private class TopicCursorCollector(
        private val target: FlowCollector<CommentCursor>,
        private val viewModel: CommentListViewModel
    ) : FlowCollector<Map<ConferenceTopicId, CommentCursor>> {
        override suspend fun emit(value: Map<ConferenceTopicId, CommentCursor>) {
            // The key is rebuilt from topicId for each map, so lookup matches on the
            // ConferenceTopicId wrapper rather than on the raw id.
            value[ConferenceTopicId(viewModel.topicId)]?.let { target.emit(it) }
        }
    }
}
