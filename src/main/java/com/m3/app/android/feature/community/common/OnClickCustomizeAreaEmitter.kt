/*
 * Sends the view model a CustomizeAreaEvent for the customize area fixed at construction; each
 * call to emitCustomizeAreaClick emits one Event-wrapped UI event.
 */
package com.m3.app.android.feature.community.common

import com.m3.app.android.domain.customize_area.CustomizeArea
import ui.Event

internal class OnClickCustomizeAreaEmitter(
    private val model: CommentListViewModel,
    private val customizeArea: CustomizeArea
) {
    suspend fun emitCustomizeAreaClick() {
        model.uiEvents.emit(
            Event(
                CommentListViewModel.UiEvent.CustomizeAreaEvent(
                    customizeArea
                )
            )
        )
    }
}
