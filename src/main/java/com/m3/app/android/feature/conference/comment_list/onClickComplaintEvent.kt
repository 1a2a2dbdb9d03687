/*
 * Forwards a tap on a comment's complaint action as a ReportComplaint UI event carrying that
 * comment.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.util.Event

internal suspend fun CommentListViewModel.onClickComplaintEvent(comment: ConferenceComment) {
    finishEvents.emit(Event(CommentListViewModel.UiEvent.ReportComplaint(comment)))
}
