/*
 * Emits an ImageDetail event for a tapped comment image, and returns without one if any lookup
 * finds nothing.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceImageId
import com.m3.app.android.util.Event

internal suspend fun CommentListViewModel.onClickImageEvent(imageId: Int, commentId: Int) {
    val commentPage = conferenceCommentPage ?: return
    val comments = commentPage.comments ?: return
    val comment = comments.find { it.id == ConferenceCommentId(commentId) } ?: return
    val imageIds = comment.imageIds ?: return
    // This is -1 when the image id is not in the list, and that position is emitted as is.
    val startPosition = imageIds.indexOf(ConferenceImageId(imageId))
    finishEvents.emit(Event(CommentListViewModel.UiEvent.ImageDetail(startPosition, imageIds)))
}
