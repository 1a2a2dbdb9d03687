package com.m3.app.android.feature.members_media.writer

import com.m3.app.android.feature.members_media.writer.ElvaRexWriterProfileViewModel.Effect
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

// Passes on only events that have not been handled yet.
internal class HandledEventFilter(
    private val downstream: FlowCollector<Event<Effect>>,
) : FlowCollector<Event<Effect>> {
    /**
     * Handled events are skipped silently; the flag is not changed here.
     */
    override suspend fun emit(value: Event<Effect>) {
        if (!value.handled) {
            downstream.emit(value)
        }
    }
}
