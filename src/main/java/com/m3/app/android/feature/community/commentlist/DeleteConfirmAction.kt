/*
 * Emits a one-shot finish event on the view model's event stream; unlike the other actions, it
 * carries no comment.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.feature.community.commentlist.CommentListViewModel.Event
import com.m3.app.android.util.ConsumableEvent

class DeleteConfirmAction(
    private val model: CommentListViewModel
) {
    suspend operator fun invoke() {
        model.events.emit(ConsumableEvent(Event.Finish))
    }
}
