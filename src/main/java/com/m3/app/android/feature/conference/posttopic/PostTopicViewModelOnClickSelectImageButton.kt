/*
 * Emits a SelectImage event for the slot index from a coroutine on viewModelScope, because emit
 * suspends.
 */
package com.m3.app.android.feature.conference.posttopic

import androidx.lifecycle.viewModelScope
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.launch

internal fun PostTopicViewModel.onClickSelectImageButton(index: Int) {
    viewModelScope.launch {
        events.emit(ConsumableEvent(PostTopicViewModel.Event.SelectImage(index)))
    }
}
