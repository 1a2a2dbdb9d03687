package com.m3.app.android.feature.setting.push

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

/** Forwards an event to [collector] unless it was already handled. */
internal class UnhandledEventCollector<T>(
    private val collector: FlowCollector<ConsumableEvent<T>>
) : FlowCollector<ConsumableEvent<T>> {
    override suspend fun emit(value: ConsumableEvent<T>) {
        // A handled event is dropped silently, so it is shown at most once even if the upstream
        // replays it.
        if (value.handled) return
        collector.emit(value)
    }
}
