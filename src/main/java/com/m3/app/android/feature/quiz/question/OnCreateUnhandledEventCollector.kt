/*
 * Passes an event on to the downstream collector only while it is not yet marked handled.
 */
package com.m3.app.android.feature.quiz.question

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class OnCreateUnhandledEventCollector<T>(
    private val downstream: FlowCollector<ConsumableEvent<T>>,
) : FlowCollector<ConsumableEvent<T>> {
    override suspend fun emit(value: ConsumableEvent<T>) {
        // Events marked handled are dropped silently.
        if (!value.handled) downstream.emit(value)
    }
}
