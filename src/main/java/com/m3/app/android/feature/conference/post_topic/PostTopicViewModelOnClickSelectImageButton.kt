/*
 * Logs an image-slot tap with the theme pickup id and the slot index, then emits SelectImage for
 * that index from viewModelScope.
 */
package com.m3.app.android.feature.conference.post_topic

import androidx.lifecycle.viewModelScope
import com.m3.app.android.feature.conference.post_topic.PostTopicViewModel.Event
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.launch

internal fun PostTopicViewModel.onClickSelectImageButton(index: Int) {
    conferenceEopLogger.onClickSelectImage(themePickupId, index)
    viewModelScope.launch {
        _event.emit(ConsumableEvent(Event.SelectImage(index)))
    }
}
