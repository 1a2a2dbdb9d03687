/*
 * Wraps an upstream flow of consumable UI effects so collectors receive only events whose handled
 * flag is still false when each one arrives.
 */
package com.m3.app.android.feature.elvarex.writer

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 処理済みの [ConsumableEvent] を除いて流す Flow
 */
internal class ElvaRexWriterProfileCollectEvent(
    private val upstream: Flow<ConsumableEvent<ElvaRexWriterProfileViewModel.UiEffect>>,
) : Flow<ConsumableEvent<ElvaRexWriterProfileViewModel.UiEffect>> {

    override suspend fun collect(collector: FlowCollector<ConsumableEvent<ElvaRexWriterProfileViewModel.UiEffect>>) {
        // Nothing runs until collect is called, and each call starts a fresh upstream collection
        // with its own filtering collector.
        upstream.collect(
            ElvaRexWriterProfileCollectEventCollector(
                downstream = collector,
            ),
        )
    }
}
