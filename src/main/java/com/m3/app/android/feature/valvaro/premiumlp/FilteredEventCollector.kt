/*
 * Passes an effect event on to the wrapped collector only while its handled flag is false.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredEventCollector(
    private val collector: FlowCollector<ConsumableEvent<PremiumLpSecondStepViewModel.Effect>>,
) : FlowCollector<ConsumableEvent<PremiumLpSecondStepViewModel.Effect>> {
    /**
     * This does not set handled itself, and a skipped event is dropped rather than queued.
     */
    override suspend fun emit(value: ConsumableEvent<PremiumLpSecondStepViewModel.Effect>) {
        // 未消費の場合のみ通過
        if (!value.handled) collector.emit(value)
    }
}
