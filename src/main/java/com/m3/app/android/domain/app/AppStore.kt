/*
 * Forwards each AppAction seen on the dispatcher into a shared flow of events.
 */
package com.m3.app.android.domain.app

import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AppStore(dispatcher: Dispatcher) {

    /**
     * It has no replay or buffer, so emit waits for current collectors, and an action with no
     * collector is lost.
     */
    val events = MutableSharedFlow<AppAction>()

    init {
        dispatcher.observe<AppAction>()
            .onEach {
                events.emit(it)
            }
            .launchIn(GlobalScope)
    }
}
