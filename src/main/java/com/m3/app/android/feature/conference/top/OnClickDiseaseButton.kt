/*
 * Handles a tap on the disease button by emitting a DiseaseSetting event on the view model's event
 * flow.
 */
package com.m3.app.android.feature.conference.top

import androidx.lifecycle.viewModelScope
import com.m3.app.android.feature.conference.top.ConferenceTopViewModel.Event
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.launch

internal fun ConferenceTopViewModel.onClickDiseaseButton() {
    viewModelScope.launch {
        _event.emit(ConsumableEvent(Event.DiseaseSetting))
    }
}
