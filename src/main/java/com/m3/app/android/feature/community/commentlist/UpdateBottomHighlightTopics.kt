/*
 * Turns highlight topics into rows for the bottom section, in their original order. The divider
 * flag goes to rows whose id matches the first topic's, and the highlight flag to rows matching
 * the last topic's.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.community.model.CommunityHighlightTopic
import com.m3.app.android.domain.community.model.CommunityTopicId

internal fun CommentListActivity.updateBottomHighlightTopics(section: E9.i_2, bottomHighlightTopics: List<CommunityHighlightTopic>) {
    // An empty list leaves both ids null and maps to no rows. A single topic is both first and
    // last, so its row matches both ids.
    val topPinnedTopic = bottomHighlightTopics.firstOrNull()
    val topPinnedTopicId = topPinnedTopic?.let {
        CommunityTopicId(
            it.id
        )
    }
    val bottomPinnedTopic = bottomHighlightTopics.lastOrNull()
    val bottomPinnedTopicId = bottomPinnedTopic?.let {
        CommunityTopicId(
            it.id
        )
    }

    val topicItems = bottomHighlightTopics.map { topic ->
        PharmacistCommunityTopUiState(
            clock = clock,
            topic = topic,
            showCreator = false,
            showDivider = CommunityTopicId(topic.id) == topPinnedTopicId,
            showHighlight = CommunityTopicId(topic.id) == bottomPinnedTopicId,
            clickHandler = HighlightTopicAction(this, topic, 1)
        )
    }

    section.q(topicItems)
}
