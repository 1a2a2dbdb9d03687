/*
 * Filters error events before passing them on: an event already flagged as handled is dropped, and
 * any other is emitted to the downstream collector, which in the post-reply screen is an
 * ErrorEventCollector.
 */
package com.m3.app.android.feature.community.postreply

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class PostReplyActivityCollectEventCollector<T>(private val downstream: FlowCollector<ConsumableEvent<Throwable>>) : FlowCollector<ConsumableEvent<Throwable>> {
    override suspend fun emit(value: ConsumableEvent<Throwable>) {
        // Forward only events that have not been handled yet
        if (!value.handled) {
            this.downstream.emit(value)
        }
    }
}
