/*
 * Logs the tapped link, then emits a Link event for the screen. The emit runs in viewModelScope
 * because it suspends.
 */
package com.m3.app.android.feature.conference.post_topic

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.m3.app.android.feature.conference.post_topic.PostTopicViewModel.Event
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.launch

internal fun PostTopicViewModel.onClickLink(uri: Uri) {
    conferenceEopLogger.onClickLink(uri)
    viewModelScope.launch {
        _event.emit(ConsumableEvent(Event.Link(uri)))
    }
}
