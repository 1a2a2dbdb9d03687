package com.m3.app.android.domain.telvanor

import com.m3.app.android.domain.auth.AuthEvent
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

    val categories = MutableStateFlow<List<*>>(emptyList<Any>())

    val pendingSelections = MutableSharedFlow<TelvanorAction.LoadCategories>()
    val pendingToggles = MutableSharedFlow<TelvanorAction.LoadSettings>()
    val pendingReorders = MutableSharedFlow<TelvanorAction.RefreshSettings>()
    val pendingRemovals = MutableSharedFlow<TelvanorAction.RefreshSettings>()
    val pendingRefreshes = MutableSharedFlow<TelvanorAction.UpdateFirst>()
    val pendingLoads = MutableSharedFlow<TelvanorAction.UpdateSecond>()
    val pendingSaves = MutableSharedFlow<TelvanorAction.UpdateSecond>()

    init {
        // An empty stored list leaves the initial empty value in place, so categories keep
        // whatever was set before the load finished.
        GlobalScope.launch {
            val initial = repository.loadCategories()
            if (initial.isNotEmpty()) {
                categories.value = initial
            }
        }

        // A completed login wipes both the stored and the in-memory categories, so the next
        // account starts empty.
        dispatcher.observe(AuthEvent.Session.LoginComplete::class)
            .onEach { clearCategories() }
            .launchIn(GlobalScope)

        // These shared flows have no buffer and no replay, so each emit suspends until subscribers
        // take it and is lost if none exist.
        dispatcher.observe(TelvanorAction.LoadCategories::class)
            .onEach { pendingSelections.emit(it) }
            .launchIn(GlobalScope)

        dispatcher.observe(TelvanorAction.LoadSettings::class)
            .onEach { pendingToggles.emit(it) }
            .launchIn(GlobalScope)

        dispatcher.observe(TelvanorAction.RefreshSettings::class)
            .onEach { pendingReorders.emit(it) }
            .launchIn(GlobalScope)

        dispatcher.observe(TelvanorAction.UpdateFirst::class)
            .onEach { pendingRefreshes.emit(it) }
            .launchIn(GlobalScope)

        // pendingSaves and pendingRemovals are never emitted to in this class.
        dispatcher.observe(TelvanorAction.UpdateSecond::class)
            .onEach { pendingLoads.emit(it) }
            .launchIn(GlobalScope)
    }

    private suspend fun clearCategories() {
        repository.clearCategories()
        // The repository is cleared first, so the in-memory list empties only after storage is
        // cleared.
        categories.value = emptyList<Any>()
    }
}
