package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.domain.conference.ConferenceStore
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.first

// Waits until the store has loaded, then scrolls to the comment that was requested.
internal suspend fun CommentListViewModel.scrollToCommentWhenLoaded(conferenceStore: ConferenceStore) {
    // Suspends until the store's loaded flow emits once, so the lookup below sees populated list
    // items rather than an empty state.
    conferenceStore.loaded.first()
    val currentState = state.value
    val index = currentState.listItems.indexOfFirst { item ->
        item is CommentListViewModel.State.ListItem.CommentItem && item.comment.id == lazyScrollToCommentId.value
    }
    // A missing comment id yields -1, and then no scroll event is sent at all.
    if (index != -1) {
        finishEvents.emit(Event(CommentListViewModel.UiEvent.Scroll(index)))
    }
}
