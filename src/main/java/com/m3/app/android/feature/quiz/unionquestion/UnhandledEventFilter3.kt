package com.m3.app.android.feature.quiz.unionquestion

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the events that have not been handled yet.
internal class UnhandledEventFilter3<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws ClassCastException if T is not a ConsumableEvent; handled events are dropped
        // without notice.
        if (!(value as ConsumableEvent<*>).handled) downstream.emit(value)
    }
}
