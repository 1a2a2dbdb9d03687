/*
 * Emits a Link event for the given Uri from a coroutine on viewModelScope, because emit suspends.
 */
package com.m3.app.android.feature.conference.posttopic

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.launch

internal fun PostTopicViewModel.onClickLink(uri: Uri) {
    viewModelScope.launch {
        events.emit(ConsumableEvent(PostTopicViewModel.Event.Link(uri)))
    }
}
