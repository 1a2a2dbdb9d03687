/*
 * Handles a tap on a customize area by emitting a Ca event from viewModelScope, so the screen can
 * act on that banner.
 */
package com.m3.app.android.feature.conference.top

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.conference.top.ConferenceTopViewModel.Event
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.launch

internal fun ConferenceTopViewModel.onClickCustomizeArea(ca: CustomizeArea) {
    viewModelScope.launch {
        _event.emit(ConsumableEvent(Event.Ca(ca)))
    }
}
