package com.m3.app.android.domain.deeplink

import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DeepLinkStore(dispatcher: Dispatcher) {
    /**
     * The last link is replayed to a collector that subscribes later (the contents screen, which
     * comes on after the login that the launch link waited for, reads it through the replay cache);
     * readers skip a link some collector has already handled. The unbounded buffer keeps tryEmit
     * from dropping an event.
     */
    val events = MutableSharedFlow<ConsumableEvent<DeepLinkAction.Dispatch>>(1, Int.MAX_VALUE)

    /**
     * Collection runs in GlobalScope for the store's whole process lifetime, never cancelled.
     */
    init {
        // DeepLinkActionを受け取ってeventsに流す
        dispatcher.observe(DeepLinkAction.Dispatch::class)
            .onEach { current ->
                events.tryEmit(ConsumableEvent(current))
            }
            .launchIn(GlobalScope)
    }
}
