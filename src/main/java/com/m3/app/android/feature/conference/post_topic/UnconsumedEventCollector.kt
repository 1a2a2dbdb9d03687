package com.m3.app.android.feature.conference.post_topic

import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only events that have not been consumed yet. */
internal class UnconsumedEventCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any value that is not an Event; consumed ones are
        // dropped silently.
        if (!(value as Event).consumed) {
            downstream.emit(value)
        }
    }
}
