/*
 * Passes only events not yet marked handled on to the downstream collector and drops the rest.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class CollectEventFilter<T: Any>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a ConsumableEvent fails here with a ClassCastException.
        val event = value as ConsumableEvent<*>
        if (event.handled) {
            return
        }

        downstream.emit(value)
    }
}
