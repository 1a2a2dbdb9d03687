/*
 * Routes each view-model effect to its callback: an error goes to showError and next-page goes to
 * navigateToNextPage. Then it marks the event consumed.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EffectEventCollector(
    private val showError: (AppException) -> Unit,
    private val navigateToNextPage: () -> Unit,
) : FlowCollector<ConsumableEvent<PremiumLpSecondStepViewModel.Effect>> {
    override suspend fun emit(value: ConsumableEvent<PremiumLpSecondStepViewModel.Effect>) {
        when (val e = value.content) {
            is PremiumLpSecondStepViewModel.Effect.ErrorEffect -> showError(e.error)
            PremiumLpSecondStepViewModel.Effect.NavigateNext -> navigateToNextPage()
        }
        // This runs only after the callback returns, so a callback that throws leaves the event
        // unconsumed.
        value.isConsumed = true
    }
}
