package com.m3.app.android.domain.deeplink

import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DeepLinkStore(dispatcher: Dispatcher) {
    /**
     * No replay and an unbounded buffer, so tryEmit never drops an event, but collectors only see
     * actions emitted after they subscribe.
     */
    val events = MutableSharedFlow<ConsumableEvent<DeepLinkAction.Dispatch>>(0, Int.MAX_VALUE)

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
