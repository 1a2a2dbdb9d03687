package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

// Forwards only events that have not been handled yet.
private class FilteringCollector<T : Event<*>>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    /**
     * Drops events already handled, so a recollected flow does not show the same error twice.
     */
    override suspend fun emit(value: T) {
        if (!value.hasBeenHandled) collector.emit(value)
    }
}
