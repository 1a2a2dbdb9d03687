/*
 * Passes a tapped in-house banner straight on as an InHouseBanner UI event, with no lookup or
 * change.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.util.Event

internal suspend fun CommentListViewModel.onClickInHouseBannerEvent(inHouseBanner: InHouseBanner) {
    finishEvents.emit(Event(CommentListViewModel.UiEvent.InHouseBanner(inHouseBanner)))
}
