package com.m3.app.android.feature.quiz.question

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops events whose collection is empty, so downstream never receives an empty list.
 */
internal class ViewModel2NonEmptyCollector<T : Collection<Any>>(
    private val downstream: FlowCollector<ConsumableEvent<T>>,
) : FlowCollector<ConsumableEvent<T>> {
    override suspend fun emit(value: ConsumableEvent<T>) {
        // Only events carrying at least one element are passed on.
        if (value.content.isNotEmpty()) {
            // An empty event is not forwarded and so stays unhandled here.
            downstream.emit(value)
        }
    }
}
