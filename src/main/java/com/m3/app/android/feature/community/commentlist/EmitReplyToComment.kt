/*
 * Emits a one-shot event to reply to the given comment under the given topic, with no state
 * checks, unlike the floating-button path.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.util.ConsumableEvent

internal suspend fun CommentListViewModel.emitReplyToComment(
    comment: CommunityComment,
    topic: CommunityTopic,
) {
    events.emit(ConsumableEvent(CommentListViewModel.Event.ReplyToComment(comment = comment, topic = topic)))
}
