/*
 * Turns the current top highlight topic into the content of a list section, replacing whatever the
 * section held before. A present topic yields exactly one PharmacistCommunityTopUiState carrying
 * the activity's clock and a HighlightTopicAction, while a null topic yields an empty list.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.community.model.CommunityHighlightTopic
import section.ListSection

internal class TopHighlightTopicCollector(
    private val topHighlightTopicSection: ListSection,
    private val activity: CommentListActivity
) : suspend (CommunityHighlightTopic?) -> Unit {

    override suspend fun invoke(communityHighlightTopic: CommunityHighlightTopic?) {
        val createListSectionItems: List<PharmacistCommunityTopUiState>
        if (communityHighlightTopic != null) {
            // The clock is read from the activity again on every emission.
            val clock = activity.clock
            createListSectionItems = listOf(PharmacistCommunityTopUiState(clock, communityHighlightTopic, true, false, true, HighlightTopicAction(activity, communityHighlightTopic, 0)))
        } else {
            createListSectionItems = emptyList()
        }
        // Replaces the section content; an absent topic clears it.
        topHighlightTopicSection.update(createListSectionItems)
    }
}
