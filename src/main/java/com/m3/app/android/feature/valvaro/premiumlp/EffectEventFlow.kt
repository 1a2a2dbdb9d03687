/*
 * Wraps an upstream flow of consumable UI effects so that every collect call routes through a
 * fresh ConsumedEffectCollector, and collectors receive only events not yet marked handled.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpThirdStepViewModel.UiEffect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EffectEventFlow(
    private val upstream: Flow<ConsumableEvent<UiEffect>>
) : Flow<ConsumableEvent<UiEffect>> {
    override suspend fun collect(collector: FlowCollector<ConsumableEvent<UiEffect>>) {
        upstream.collect(ConsumedEffectCollector(collector))
    }
}
