/*
 * Keeps the latest bottom navigation item and exposes it as read-only state. Its init block
 * subscribes to the dispatcher for two kinds of events. Each UpdateItem action replaces the held
 * item. A LogoutIdle auth event resets it to null. Readers observe the result through stateFlow.
 */
package com.m3.app.android.domain.bottomnavigation

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BottomNavigationStore(dispatcher: Dispatcher) {
    /**
     * Null until the first UpdateItem arrives, and again after logout.
     */
    private val state = MutableStateFlow<BottomNavigationItem?>(null)
    val stateFlow: StateFlow<BottomNavigationItem?> = state.asStateFlow()

    init {
        val scope = GlobalScope

        // Both collectors run in GlobalScope, so they keep running for the life of the process
        // rather than the store.
        dispatcher.observe(BottomNavigationAction::class)
            .onEach {
                when (it) {
                    is BottomNavigationAction.UpdateItem -> state.value = it.item
                }
            }
            .launchIn(scope)

        dispatcher.observe(AuthEvent::class)
            .onEach {
                if (it is AuthEvent.LogoutEvent.LogoutIdle) {
                    // Other auth events leave the item as it is.
                    state.value = null
                }
            }
            .launchIn(scope)
    }
}
