/*
 * Forwards an event to the downstream collector only while its handled flag is false; handled
 * events are silently dropped.
 */
package com.m3.app.android.feature.quiz.result

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class UnhandledEventCollector<T>(
    private val downstream: FlowCollector<ConsumableEvent<T>>,
) : FlowCollector<ConsumableEvent<T>> {
    override suspend fun emit(value: ConsumableEvent<T>) {
        if (value.handled.not()) {
            downstream.emit(value)
        }
    }
}
