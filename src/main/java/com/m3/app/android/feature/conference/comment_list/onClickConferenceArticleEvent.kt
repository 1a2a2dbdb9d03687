/*
 * Turns a tap on a conference article into a BraviRoDetail UI event carrying the item's id.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.domain.clinical_digest.model.BraviRoItemId
import com.m3.app.android.util.Event

internal suspend fun CommentListViewModel.onClickConferenceArticleEvent(id: BraviRoItemId) {
    finishEvents.emit(Event(CommentListViewModel.UiEvent.BraviRoDetail(id)))
}
