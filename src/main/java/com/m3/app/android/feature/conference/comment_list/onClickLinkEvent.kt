/*
 * Emits a Link UI event for a Uri the caller has already built.
 */
package com.m3.app.android.feature.conference.comment_list

import android.net.Uri
import com.m3.app.android.util.Event

internal suspend fun CommentListViewModel.onClickLinkEvent(uri: Uri) {
    finishEvents.emit(Event(CommentListViewModel.UiEvent.Link(uri)))
}
