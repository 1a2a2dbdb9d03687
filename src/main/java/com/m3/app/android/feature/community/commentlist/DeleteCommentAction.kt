/*
 * Asks the screen to confirm deleting one comment by emitting a one-shot delete-confirmation
 * event; no deletion happens in this class.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.feature.community.commentlist.CommentListViewModel.Event
import com.m3.app.android.util.ConsumableEvent

class DeleteCommentAction(
    private val model: CommentListViewModel,
    private val comment: CommunityComment
) {
    suspend operator fun invoke() {
        model.events.emit(ConsumableEvent(Event.DeleteConfirm(comment)))
    }
}
