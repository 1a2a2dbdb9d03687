/*
 * Forwards an event to the wrapped collector only while its handled flag is false; already handled
 * events, for example replayed ones, are dropped.
 */
package com.m3.app.android.feature.onepointdetail.detail

import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailViewModel.Effect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredEventCollector(
    private val collector: FlowCollector<ConsumableEvent<Effect>>,
) : FlowCollector<ConsumableEvent<Effect>> {
    override suspend fun emit(value: ConsumableEvent<Effect>) {
        if (!value.handled) collector.emit(value)
    }
}
