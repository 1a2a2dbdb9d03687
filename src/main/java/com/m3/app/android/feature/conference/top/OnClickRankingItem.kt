/*
 * Handles a tap on a ranking row the same way as a plain row, with a CommentList event that
 * carries the item's id.
 */
package com.m3.app.android.feature.conference.top

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.conference.model.ConferenceListItem
import com.m3.app.android.feature.conference.top.ConferenceTopViewModel.Event
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.launch

internal fun ConferenceTopViewModel.onClickRankingItem(item: ConferenceListItem) {
    viewModelScope.launch {
        _event.emit(ConsumableEvent(Event.CommentList(item.id)))
    }
}
