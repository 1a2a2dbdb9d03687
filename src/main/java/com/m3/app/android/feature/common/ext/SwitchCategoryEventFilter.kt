package com.m3.app.android.feature.common.ext

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the events that have not been handled yet.
class SwitchCategoryEventFilter<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be a ConsumableEvent, or the cast throws.
        if (!(value as ConsumableEvent<*>).handled) {
            collector.emit(value)
        }
    }
}
