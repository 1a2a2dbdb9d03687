/*
 * Wraps a comment and its topic in a Reply event and emits it on the view model's event flow.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.domain.conference.model.ConferenceTopic
import com.m3.app.android.util.Event

internal suspend fun CommentListViewModel.emitReply(
    comment: ConferenceComment,
    topic: ConferenceTopic
) {
    _event.emit(Event(CommentListViewModel.Event.Reply(comment, topic)))
}
