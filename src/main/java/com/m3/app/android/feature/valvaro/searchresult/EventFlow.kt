/*
 * Passes every Flow member through to the wrapped flow except collect, which sends events through
 * FilteredEffectCollector.
 */
package com.m3.app.android.feature.valvaro.searchresult

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventFlow(
    private val flow: Flow<ConsumableEvent<SearchResultContract.Effect>>,
) : Flow<ConsumableEvent<SearchResultContract.Effect>> by flow {
    override suspend fun collect(
        collector: FlowCollector<ConsumableEvent<SearchResultContract.Effect>>,
    ) {
        // Events already marked handled never reach the given collector.
        flow.collect(FilteredEffectCollector(collector))
    }
}
