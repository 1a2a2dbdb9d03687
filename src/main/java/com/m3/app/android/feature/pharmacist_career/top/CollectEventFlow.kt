package com.m3.app.android.feature.pharmacist_career.top

import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the upstream event flow through a [CollectEventFlowCollector] wrapping the given collector.
 */
private class CollectEventFlow(
    private val flow: Flow<Event<DorranexMrMessageListEffect>>
) : Flow<Event<DorranexMrMessageListEffect>> {
    /**
     * Each collection wraps the caller's collector anew, so every collector gets its own
     * CollectEventFlowCollector; the upstream flow is collected once per call.
     */
    override suspend fun collect(collector: FlowCollector<Event<DorranexMrMessageListEffect>>) {
        flow.collect(CollectEventFlowCollector(collector))
    }
}
