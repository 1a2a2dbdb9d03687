/*
 * Wraps a flow of consumable events so that each collection goes through a new CollectEventFilter,
 * and already handled events never reach the collector.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CollectEventFlow<T : Any>(
    private val upstream: Flow<ConsumableEvent<T>>
) : Flow<ConsumableEvent<T>> {
    override suspend fun collect(collector: FlowCollector<ConsumableEvent<T>>) {
        upstream.collect(
            CollectEventFilter(collector)
        )
    }
}
