package com.m3.app.android.feature.quiz.question

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes an event on to the downstream collector only while it is not yet marked handled.
 */
internal class ViewModel3UnhandledEventCollector<T>(
    private val downstream: FlowCollector<ConsumableEvent<T>>,
) : FlowCollector<ConsumableEvent<T>> {
    override suspend fun emit(value: ConsumableEvent<T>) {
        if (!value.handled) downstream.emit(value)
    }
}
