/*
 * Forwards an event only while its handled flag is false and never changes the flag itself,
 * leaving that to the downstream collector.
 */
package com.m3.app.android.feature.elvarex.writer

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

/** 処理済みならdownstreamへ転送しない [FlowCollector] */
internal class ElvaRexWriterProfileCollectEventCollector(
    private val downstream: FlowCollector<ConsumableEvent<ElvaRexWriterProfileViewModel.UiEffect>>,
) : FlowCollector<ConsumableEvent<ElvaRexWriterProfileViewModel.UiEffect>> {
    override suspend fun emit(value: ConsumableEvent<ElvaRexWriterProfileViewModel.UiEffect>) {
        if (!value.handled) {
            downstream.emit(value)
        }
    }
}
