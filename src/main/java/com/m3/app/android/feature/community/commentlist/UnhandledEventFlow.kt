/*
 * Exposes a source flow of consumable events with handled ones removed, by wrapping the collector
 * in UnhandledEventCollector each time collection starts.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnhandledEventFlow<T>(
    private val source: Flow<ConsumableEvent<T>>
) : Flow<ConsumableEvent<T>> {
    override suspend fun collect(collector: FlowCollector<ConsumableEvent<T>>) {
        source.collect(UnhandledEventCollector(collector))
    }
}
