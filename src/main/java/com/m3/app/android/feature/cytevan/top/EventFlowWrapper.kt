/*
 * Wraps the effect stream so that each collection passes through UnhandledEventCollector, and the
 * given collector sees only events whose handled flag is still false.
 */
package com.m3.app.android.feature.cytevan.top

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventFlowWrapper(
    private val upstream: Flow<ConsumableEvent<CyteVanTopViewModel.UiEffect>>,
) : Flow<ConsumableEvent<CyteVanTopViewModel.UiEffect>> {
    override suspend fun collect(collector: FlowCollector<ConsumableEvent<CyteVanTopViewModel.UiEffect>>) {
        val unhandledEventCollector = UnhandledEventCollector(collector)
        upstream.collect(unhandledEventCollector)
    }
}
