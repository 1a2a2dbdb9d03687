/*
 * Turns a floating-button reply into a one-shot reply event: if the state holds an article, the
 * reply goes to the article; otherwise it goes to the first list item, but only when that item is
 * a comment.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.util.ConsumableEvent

internal suspend fun CommentListViewModel.emitFabReply(topic: CommunityTopic) {
    val article = this.stateFlow.value.article
    if (article !=null) {

        events.emit(ConsumableEvent(CommentListViewModel.Event.ReplyToArticle(article = article, topic = topic)))

    } else {
        // Only the first item is checked, so an empty list or a first item that is not a comment
        // emits nothing.
        val comment = this.stateFlow.value.listItems.firstOrNull()
        if (comment is CommentListViewModel.State.ListItem.Comment) {
            events.emit(
                ConsumableEvent(
                    CommentListViewModel.Event.ReplyToComment(
                        comment = comment.comment,
                        topic = topic,
                    ),
                ),
            )
        }
    }
}
