/*
 * Wraps a collector and passes on only events whose handled flag is still false, so an effect
 * already acted on is not repeated.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class EventFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (!(value as ConsumableEvent<*>).handled) {
            collector.emit(value)
        }
    }
}
