/*
 * Wraps an upstream effect flow so that every collector receives its events through a
 * FilteredEventCollector.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventFlow(
    private val upstream: Flow<ConsumableEvent<PremiumLpSecondStepViewModel.Effect>>,
) : Flow<ConsumableEvent<PremiumLpSecondStepViewModel.Effect>> {
    override suspend fun collect(collector: FlowCollector<ConsumableEvent<PremiumLpSecondStepViewModel.Effect>>) {
        // A new filter is built around each collector on each collect call; this class keeps no
        // state or buffer of its own.
        upstream.collect(FilteredEventCollector(collector))
    }
}
