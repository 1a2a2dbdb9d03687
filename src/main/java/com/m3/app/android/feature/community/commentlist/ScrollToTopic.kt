package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.feature.community.commentlist.CommentListViewModel.Event
import com.m3.app.android.feature.community.commentlist.CommentListViewModel.State.ListItem
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.first

class ScrollToTopic(
    private val model: CommentListViewModel
) {
    suspend operator fun invoke() {
        // Waits until the first loaded detail has been turned into list items (the loading
        // indicator goes off in the same update), so the list reflects it.
        model.stateFlow.first { !it.isLoadingVisible } // wait for community store to be updated
        val list = model.stateFlow.value.listItems

        // Matches only comment items whose id equals the current lazy topic; other item kinds
        // never match.
        val top = list.indexOfFirst { it is ListItem.Comment && it.comment.id == model.replySourcePostNumber.value }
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
