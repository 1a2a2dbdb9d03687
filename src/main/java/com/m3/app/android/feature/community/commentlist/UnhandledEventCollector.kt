package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

// Forwards only events that have not been handled yet.
class UnhandledEventCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if a value is not a ConsumableEvent; handled events
        // are dropped silently.
        if (!(value as ConsumableEvent<*>).handled) {
            collector.emit(value)
        }
    }
}
