/*
 * Forwards an event to the wrapped collector only while it is unconsumed, so a re-delivered event
 * that was already handled is ignored.
 */
package com.m3.app.android.feature.clinical_digest.detail

import com.m3.app.android.feature.clinical_digest.detail.BraviRoDetailFragmentViewModel.Action
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

internal class UnconsumedEventCollector(val downstream: FlowCollector<Event<Action>>) : FlowCollector<Event<Action>> {
    override suspend fun emit(value: Event<Action>) {
        if (value.consumed.not()) downstream.emit(value)
    }
}
