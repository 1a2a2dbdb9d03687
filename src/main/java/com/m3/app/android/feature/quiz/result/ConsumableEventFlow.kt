/*
 * Wraps an event flow so each collector receives only events not yet marked handled, by routing
 * collection through UnhandledEventCollector.
 */
package com.m3.app.android.feature.quiz.result

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConsumableEventFlow<T>(
    private val upStream: Flow<ConsumableEvent<T>>,
) : Flow<ConsumableEvent<T>> {
    override suspend fun collect(collector: FlowCollector<ConsumableEvent<T>>) {
        upStream.collect(UnhandledEventCollector(collector))
    }
}
