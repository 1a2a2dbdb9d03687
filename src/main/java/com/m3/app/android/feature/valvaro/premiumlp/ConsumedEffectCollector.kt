/*
 * Passes consumable UI effects on to a wrapped collector, unchanged, but only while their handled
 * flag is still false. The flag is read at emit time, and PremiumLpThirdStepEffectCollector sets
 * it after handling.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpThirdStepViewModel.UiEffect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ConsumedEffectCollector(
    private val collector: FlowCollector<ConsumableEvent<UiEffect>>
) : FlowCollector<ConsumableEvent<UiEffect>> {
    override suspend fun emit(value: ConsumableEvent<UiEffect>) {
        // Events that were already handled are skipped.
        if (!value.handled) {
            collector.emit(value)
        }
    }
}
