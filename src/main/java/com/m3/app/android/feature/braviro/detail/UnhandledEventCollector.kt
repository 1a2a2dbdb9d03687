package com.m3.app.android.feature.braviro.detail

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the events that have not been handled yet.
internal class UnhandledEventCollector(
    private val downstream: FlowCollector<ConsumableEvent<Pair<Throwable, Boolean>>>,
) : FlowCollector<ConsumableEvent<Pair<Throwable, Boolean>>> {
    /**
     * Handled events are dropped here, so a value replayed after a restart does not show its
     * dialog twice.
     */
    override suspend fun emit(value: ConsumableEvent<Pair<Throwable, Boolean>>) {
        if (!value.handled) downstream.emit(value)
    }
}
