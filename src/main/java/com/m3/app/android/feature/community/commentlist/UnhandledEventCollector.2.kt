/*
 * Wraps a collector so that events already marked handled are dropped and all others pass through
 * unchanged.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class UnhandledEventCollector<T>(
    private val collector: FlowCollector<ConsumableEvent<T>>
) : FlowCollector<ConsumableEvent<T>> {
    override suspend fun emit(value: ConsumableEvent<T>) {
        // The flag is read when each event arrives.
        if (value.handled.not()) {
            collector.emit(value)
        }
    }
}
