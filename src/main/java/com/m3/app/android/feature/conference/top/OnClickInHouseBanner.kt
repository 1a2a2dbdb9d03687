/*
 * Handles a tap on an in-house banner by emitting an InHouseBanner event that carries that banner
 * on the view model's event flow.
 */
package com.m3.app.android.feature.conference.top

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.feature.conference.top.ConferenceTopViewModel.Event
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.launch

internal fun ConferenceTopViewModel.onClickInHouseBanner(inHouseBanner: InHouseBanner) {
    viewModelScope.launch {
        _event.emit(ConsumableEvent(Event.InHouseBanner(inHouseBanner)))
    }
}
