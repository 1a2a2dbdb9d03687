/*
 * Keeps the latest announcement in a StateFlow. It is updated from UpdateAnnouncement actions
 * observed on the dispatcher, collected in GlobalScope.
 */
package com.m3.app.android.domain.announcement

import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AnnouncementStore(dispatcher: Dispatcher) {

    /**
     * Starts as null, so readers see no announcement until the first action arrives; a null in an
     * action clears it again.
     */
    private val state = MutableStateFlow<Announcement?>(null)

    val stateFlow = state.asStateFlow()

    init {
        dispatcher.observe<AnnouncementState>()
            .onEach { action ->
                when (action) {
                    is AnnouncementState.UpdateAnnouncement -> {
                        state.value = action.announcement
                    }
                }
            }
            .launchIn(GlobalScope)
    }
}
