/*
 * Sends the view model a ReplyToCommentEvent for a comment and topic fixed at construction, unlike
 * OnClickFabEmitter, which derives its target from state.
 */
package com.m3.app.android.feature.community.common

import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityTopic
import ui.Event

internal class OnClickReplyToSelectedEmitter(
    private val model: CommentListViewModel,
    private val comment: CommunityComment,
    private val topic: CommunityTopic
) {
    suspend fun emitReplyToSelected(){
        model.uiEvents.emit(
            Event(
                CommentListViewModel.UiEvent.ReplyToCommentEvent(
                    comment,
                    topic
                )
            )
        )
    }
}
