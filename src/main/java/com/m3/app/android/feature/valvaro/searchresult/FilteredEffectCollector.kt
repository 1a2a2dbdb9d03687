package com.m3.app.android.feature.valvaro.searchresult

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the events that have not been handled yet.
internal class FilteredEffectCollector(
    private val collector: FlowCollector<ConsumableEvent<SearchResultContract.Effect>>,
) : FlowCollector<ConsumableEvent<SearchResultContract.Effect>> {
    override suspend fun emit(event: ConsumableEvent<SearchResultContract.Effect>) {
        if (!event.handled) {
            collector.emit(event)
        }
    }
}
