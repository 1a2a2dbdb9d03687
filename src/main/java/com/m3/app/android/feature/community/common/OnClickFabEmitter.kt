/*
 * Picks the floating-button reply target from the view model's current state and emits the
 * matching reply event with the fixed topic; when neither target exists, nothing is emitted.
 */
package com.m3.app.android.feature.community.common

import com.m3.app.android.domain.community.model.CommunityTopic
import ui.Event

internal class OnClickFabEmitter(
    private val model: CommentListViewModel,
    private val topic: CommunityTopic
) {
    suspend fun emitFabClick(){
        val article = model.state.value.article
        // Only the first list item is checked, so an empty list or a non-comment first item gives
        // null.
        val inReplyTo = model.state.value.listItems.firstOrNull()?.let {
            // コメント項目の場合のみそのコメント
            (it as? CommentListViewModel.State.ListItem.CommentItem)?.comment
        }

        // 記事があれば記事に、なければコメントに返信する
        if (article != null) {
            model.uiEvents.emit(
                Event(
                    CommentListViewModel.UiEvent.ReplyToArticleEvent(
                        article,
                        topic
                    )
                )
            )
        } else if (inReplyTo != null) {
            model.uiEvents.emit(
                Event(
                    CommentListViewModel.UiEvent.ReplyToCommentEvent(
                        inReplyTo,
                        topic
                    )
                )
            )
        }
    }
}
