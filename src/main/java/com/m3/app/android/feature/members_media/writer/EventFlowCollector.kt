/*
 * Wraps an effect event flow so that each collector gets only events not yet marked handled, by
 * sending every upstream emission through HandledEventFilter.
 */
package com.m3.app.android.feature.members_media.writer

import com.m3.app.android.feature.members_media.writer.ElvaRexWriterProfileViewModel.Effect
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventFlowCollector(
    private val upstream: Flow<Event<Effect>>,
) : Flow<Event<Effect>> {
    override suspend fun collect(collector: FlowCollector<Event<Effect>>) {
        upstream.collect(HandledEventFilter(collector))
    }
}
