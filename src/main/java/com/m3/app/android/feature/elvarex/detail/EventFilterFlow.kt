/*
 * A Flow that wraps a new EventFilterCollector around the caller's collector on each collect, then
 * collects upstream, so the caller sees only unhandled events.
 */
package com.m3.app.android.feature.elvarex.detail

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventFilterFlow(
    private val upstream: Flow<ConsumableEvent<ElvaRexDetailViewModel.UiEffect>>,
) : Flow<ConsumableEvent<ElvaRexDetailViewModel.UiEffect>> {
    override suspend fun collect(
        collector: FlowCollector<ConsumableEvent<ElvaRexDetailViewModel.UiEffect>>,
    ) {
        upstream.collect(EventFilterCollector(collector))
    }
}
