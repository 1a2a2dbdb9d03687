package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.feature.community.commentlist.CommentListViewModel.Event
import com.m3.app.android.feature.community.commentlist.CommentListViewModel.UiState.ListItem
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.first

class ScrollToTopic(
    private val communityStore: CommunityStore,
    private val model: CommentListViewModel
) {
    suspend operator fun invoke() {
        // Waits for one store update before reading items, so the list reflects it.
        communityStore.updates.first() // wait for community store to be updated
        val list = model.stateFlow.value.items

        // Matches only comment items whose id equals the current lazy topic; other item kinds
        // never match.
        val top = list.indexOfFirst { it is ListItem.Comment && it.comment.id == model.lazyTopic.value }
        // No scroll event is sent when the topic is absent from the list.
        if (top != -1) {
            model.events.emit(
            ConsumableEvent(
            Event.Scroll(top)
                )
            )
        }
    }
}
