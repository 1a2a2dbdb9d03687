/*
 * Does not delete anything; a tap only emits a DeleteConfirm UI event holding the comment.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.util.Event

internal suspend fun CommentListViewModel.onClickDeleteEvent(comment: ConferenceComment) {
    finishEvents.emit(Event(CommentListViewModel.UiEvent.DeleteConfirm(comment)))
}
