/*
 * Wraps another collector and passes on only consumable events whose handled flag is still false;
 * setting the flag is left to the wrapped collector.
 */
package com.m3.app.android.feature.braviro.detail

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class HandledEventCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val consumableEvent = value as ConsumableEvent<*>
        if (!consumableEvent.handled) {
            collector.emit(value)
        }
    }
}
