/*
 * Wraps an effect flow so collectors receive only unhandled events; collect routes every upstream
 * value through FilteredEventCollector first.
 */
package com.m3.app.android.feature.onepointdetail.detail

import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailViewModel.Effect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventFlow(
    private val flow: Flow<ConsumableEvent<Effect>>,
) : Flow<ConsumableEvent<Effect>> {
    override suspend fun collect(collector: FlowCollector<ConsumableEvent<Effect>>) {
        flow.collect(FilteredEventCollector(collector))
    }
}
