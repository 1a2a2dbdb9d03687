package com.m3.app.android.domain.alrabex

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.dorranex.DorranexAction
import com.m3.app.android.domain.onepointdetail.OnePointDetailAction
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Holds the doctor top list and relays dispatcher actions; collectors run in GlobalScope, so they
 * live for the whole process, not a screen.
 */
class AlraBexStore(
    dispatcher: Dispatcher,
    private val repository: AlraBexRepository
) {

    /**
     * Starts empty, so observers see an empty list until the initial load finishes, and again
     * after logout.
     */
    private val mutableState = MutableStateFlow<List<AlraBexListItem>>(emptyList())
    val state = mutableState.asStateFlow()

    /**
     * No replay or buffer, so emit suspends until subscribers take each action, and actions sent
     * with no subscriber are dropped.
     */
    private val mutableEvents = MutableSharedFlow<AlraBexAction>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Unit signal meaning "refresh"; carries no data, and with replay 0 a late subscriber misses
     * earlier signals.
     */
    private val mutableSideEffects = MutableSharedFlow<Unit>(replay = 0)
    val sideEffects = mutableSideEffects.asSharedFlow()

    init {
        val scope = GlobalScope

        // Load initial data
        scope.launch { mutableState.value = repository.getListItems() }

        // Listening to AlraBexAction
        dispatcher
            .observe(AlraBexAction::class)
            .onEach { mutableEvents.emit(it) }
            .launchIn(scope)

        // Listening to DorranexAction.DorranexRefreshAction
        dispatcher
            .observe(DorranexAction.DorranexRefreshAction::class)
            .onEach { mutableSideEffects.emit(Unit) }
            .launchIn(scope)

        // Listening to OnePointDetailAction.MarkAsRead
        dispatcher
            .observe(OnePointDetailAction.MarkAsRead::class)
            .onEach { mutableSideEffects.emit(Unit) }
            .launchIn(scope)

        // Listening to AuthEvent.LogoutComplete
        dispatcher
            .observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach { mutableState.value = emptyList() }
            .launchIn(scope)
    }

}
