/*
 * Filters a stream of consumable UI events and forwards only those not yet marked handled to the
 * wrapped collector, so a handled event is never delivered again.
 */
package com.m3.app.android.feature.conference.postreply

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class PostReplyActivityCollectEventWrapper(
    private val c: FlowCollector<ConsumableEvent<PostReplyViewModel.UiEvent>>
) : FlowCollector<ConsumableEvent<PostReplyViewModel.UiEvent>> {
    override suspend fun emit(value: ConsumableEvent<PostReplyViewModel.UiEvent>) {
        if (!value.handled) {
            c.emit(value)
        }
    }
}
