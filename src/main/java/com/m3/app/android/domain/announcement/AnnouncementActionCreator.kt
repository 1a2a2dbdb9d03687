/*
 * Loads the announcement from the repository on GlobalScope and passes it to execute, wrapped in
 * an UpdateAnnouncement action.
 */
package com.m3.app.android.domain.announcement

import com.m3.app.android.domain.util.Dispatcher
import app.result.DispatchingUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AnnouncementActionCreator(
    dispatcher: Dispatcher,
    private val repository: AnnouncementRepository,
) : DispatchingUseCase<AnnouncementState>(dispatcher) {

    private val scope = GlobalScope

    fun loadAnnouncement() {
        scope.launch {
            // A null from getOrNull is still sent, so the store's value becomes null.
            val announcement = repository.fetchAnnouncement().getOrNull()
            execute(AnnouncementState.UpdateAnnouncement(announcement))
        }
    }
}
