/*
 * Passes an event downstream only while its handled flag is false, so events already consumed are
 * dropped.
 */
package com.m3.app.android.feature.conference.posttopic

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class UnhandledEventFilter<T : ConsumableEvent<*>>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (!value.handled) {
            downstream.emit(value)
        }
    }
}
