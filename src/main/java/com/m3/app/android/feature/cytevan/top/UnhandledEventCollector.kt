package com.m3.app.android.feature.cytevan.top

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the events that have not been handled yet.
class UnhandledEventCollector(
    private val downstream: FlowCollector<ConsumableEvent<CyteVanTopViewModel.UiEffect>>,
) : FlowCollector<ConsumableEvent<CyteVanTopViewModel.UiEffect>> {
    /**
     * Already handled events are dropped silently rather than passed downstream.
     */
    override suspend fun emit(value: ConsumableEvent<CyteVanTopViewModel.UiEffect>) {
        if (!value.handled) {
            downstream.emit(value)
        }
    }
}
