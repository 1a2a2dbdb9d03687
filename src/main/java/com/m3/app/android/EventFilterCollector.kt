/*
 * Passes an event to the wrapped collector only while its handled flag is unset, so an event that
 * was already processed is dropped if it arrives again.
 */
package com.m3.app.android

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EventFilterCollector(
    private val upstream: FlowCollector<ConsumableEvent<MainUiState>>
): FlowCollector<ConsumableEvent<MainUiState>> {
    override suspend fun emit(value: ConsumableEvent<MainUiState>) {
        if (!value.handled) {
            upstream.emit(value)
        }
    }
}
