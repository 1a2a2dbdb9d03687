/*
 * Asks the comment list screen to confirm blocking one comment by emitting a one-shot
 * block-confirmation event on the view model's event stream.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.feature.community.commentlist.CommentListViewModel.Event
import com.m3.app.android.util.ConsumableEvent

class BlockCommentAction(
    private val model: CommentListViewModel,
    private val comment: CommunityComment
) {
    suspend operator fun invoke() {
        model.events.emit(ConsumableEvent(Event.BlockConfirm(comment)))
    }
}
