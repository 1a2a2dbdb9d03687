/*
 * Wraps a downstream collector and forwards only events whose handled flag is still false; handled
 * events are dropped without error.
 */
package com.m3.app.android.feature.elvarex.detail

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EventFilterCollector(
    private val collector: FlowCollector<ConsumableEvent<ElvaRexDetailViewModel.UiEffect>>,
) : FlowCollector<ConsumableEvent<ElvaRexDetailViewModel.UiEffect>> {
    override suspend fun emit(value: ConsumableEvent<ElvaRexDetailViewModel.UiEffect>) {
        if (value.handled) return
        collector.emit(value)
    }
}
