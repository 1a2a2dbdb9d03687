/*
 * Passes a ConsumableEvent on to upstream only while its handled flag is false, so an event
 * already acted on is dropped.
 */
package com.m3.app.android.feature.community.postreply

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationEventFilter(
    private val upstream: FlowCollector<ConsumableEvent<PostReplyViewModel.UiEvent>>
) : FlowCollector<ConsumableEvent<PostReplyViewModel.UiEvent>> {
    override suspend fun emit(value: ConsumableEvent<PostReplyViewModel.UiEvent>) {
        // Without this check, an event seen again by a new collection would run its action a
        // second time.
        if (!value.handled) {
            upstream.emit(value)
        }
    }
}
