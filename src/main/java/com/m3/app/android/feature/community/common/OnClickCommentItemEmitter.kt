/*
 * Sends the view model a CommentItemEvent with the list position fixed at construction, once per
 * emitCommentItemClick call.
 */
package com.m3.app.android.feature.community.common

import ui.Event

internal class OnClickCommentItemEmitter(
    private val model: CommentListViewModel,
    private val position: Int
) {
    suspend fun emitCommentItemClick() {
        model.uiEvents.emit(
            Event(
                CommentListViewModel.UiEvent.CommentItemEvent(
                    position
                )
            )
        )
    }
}
