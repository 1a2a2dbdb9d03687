/*
 * Keeps the category list as observable state and relays Telvanor actions from the Dispatcher into
 * separate shared flows for the screens. Construction starts three GlobalScope coroutines: a
 * one-off cache read, a logout listener that empties the categories, and an action listener. The
 * shared flows have no buffer or replay. An emit waits until every current subscriber takes the
 * value, and the value is dropped when nobody is subscribed.
 */
package com.m3.app.android.domain.telvanor

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.telvanor.model.TelvanorCategory
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceId
import com.m3.app.android.domain.telvanor.model.TelvanorDetailItem
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TelvanorStore(
    dispatcher: Dispatcher,
    repository: TelvanorRepository
) {
    val repository: TelvanorRepository = repository

    /**
     * Starts empty and stays empty until a cache read or a CategoriesUpdated action supplies a
     * list.
     */
    val categories = MutableStateFlow<List<TelvanorCategory>>(emptyList())

    /** Loaded detail items. */
    val pendingToggles = MutableSharedFlow<TelvanorDetailItem>()
    /** Entry-all succeeded. */
    val pendingReorders = MutableSharedFlow<TelvanorAction.EntryAllApplied>()
    /** Single entries that succeeded. */
    val pendingRefreshes = MutableSharedFlow<TelvanorConferenceId>()
    /** Entry-all failed. */
    val pendingLoads = MutableSharedFlow<TelvanorAction.Failed>()
    /** Errors of the list screen. */
    val pendingSaves = MutableSharedFlow<AppException>()

    init {
        GlobalScope.launch {
            val initial = repository.getCategoriesCache()
            // A null or empty cache leaves the current value untouched instead of writing an empty
            // list.
            if (!initial.isNullOrEmpty()) {
                categories.value = initial
            }
        }

        // A completed logout wipes both the stored and the in-memory categories, so the next
        // account starts empty.
        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach { clearCategories() }
            .launchIn(GlobalScope)

        // Actions are handled one at a time in this collector, so a slow subscriber to any of the
        // flows also holds back later actions.
        dispatcher.observe(TelvanorAction::class)
            .onEach { action ->
                when (action) {
                    is TelvanorAction.CategoriesUpdated -> {
                        categories.value = action.categories
                        // Memory is updated first, so collectors of categories see the new list
                        // before the cache write finishes.
                        repository.updateCategoriesCache(action.categories)
                    }
                    is TelvanorAction.DetailItemLoaded -> pendingToggles.emit(action.item)
                    TelvanorAction.EntryAllApplied -> pendingReorders.emit(TelvanorAction.EntryAllApplied)
                    is TelvanorAction.EntryUpdated -> pendingRefreshes.emit(action.conferenceId)
                    is TelvanorAction.Failed -> when (action.location) {
                        TelvanorAction.ErrorLocation.EntryAll -> pendingLoads.emit(action)
                        TelvanorAction.ErrorLocation.List -> pendingSaves.emit(action.cause)
                        // The detail screen shows no error of its own; its loading state stays.
                        TelvanorAction.ErrorLocation.Detail -> Unit
                    }
                }
            }
            .launchIn(GlobalScope)
    }

    private suspend fun clearCategories() {
        // Storage is cleared before memory, so the in-memory list empties only after the
        // repository call returns.
        repository.clearCategories()
        categories.value = emptyList()
    }
}
