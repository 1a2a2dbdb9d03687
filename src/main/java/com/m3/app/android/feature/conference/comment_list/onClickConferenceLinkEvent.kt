/*
 * Emits a Link UI event for a conference link, first converting its url with Urls.toUri.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.domain.conference.model.ConferenceLink
import com.m3.app.android.util.Event
import urls.Urls

internal suspend fun CommentListViewModel.onClickConferenceLinkEvent(link: ConferenceLink) {
    finishEvents.emit(Event(CommentListViewModel.UiEvent.Link(Urls.toUri(link.url))))
}
