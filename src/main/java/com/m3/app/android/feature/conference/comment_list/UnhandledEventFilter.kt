package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

// Forwards only events that have not been handled yet.
internal class UnhandledEventFilter<T : Any>(
    private val target: FlowCollector<Event<T>>
) : FlowCollector<Event<T>> {
    /**
     * Events already marked handled by another collector are dropped, so each deep link is acted
     * on once.
     */
    override suspend fun emit(value: Event<T>) {
        if (!value.handled) target.emit(value)
    }
}
