package com.m3.app.android.feature.pharmacist_career.top

import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

// Forwards only events that have not been handled yet.
class ValvaRoTopUnhandledEventCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws ClassCastException if the value is not an Event.
        val isHandled = (value as Event<*>).handled
        // Events already marked handled are dropped, so an effect is not run again when collection
        // restarts.
        if (!isHandled) {
            downstream.emit(value)
        }
    }
}
