/*
 * Parses the theme pickup's URL with parseLink and emits the result as a Link event on the view
 * model.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.domain.conference.model.ConferenceThemePickup
import com.m3.app.android.util.Event
import link.parseLink

internal suspend fun CommentListViewModel.emitThemePickup(themePickup: ConferenceThemePickup) {
    _event.emit(Event(CommentListViewModel.Event.Link(parseLink(themePickup.url))))
}
