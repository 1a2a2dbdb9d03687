/*
 * Wraps the effect flow so that every collection goes through EventFilterCollector. Events already
 * marked handled are dropped before they reach the given collector.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpViewModel.Effect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventFlowCollector(
    private val flow: Flow<ConsumableEvent<Effect>>,
) : Flow<ConsumableEvent<Effect>> {
    override suspend fun collect(collector: FlowCollector<ConsumableEvent<Effect>>) =
        flow.collect(EventFilterCollector(collector))
}
