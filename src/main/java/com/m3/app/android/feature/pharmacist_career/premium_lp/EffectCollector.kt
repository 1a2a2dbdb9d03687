/*
 * Maps each view-model effect to a callback: an error effect shows an error without passing an
 * exception, a completed effect goes to the next page.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

class EffectCollector(
    private val navigateToNextPage: () -> Unit,
    private val showError: (AppException?) -> Unit,
) : FlowCollector<Event<PremiumLpSecondStepViewModel.UiEffect>> {
    override suspend fun emit(value: Event<PremiumLpSecondStepViewModel.UiEffect>) {
        when (value.content) {
            is PremiumLpSecondStepViewModel.UiEffect.ErrorEffect -> {
                showError(null)
            }

            PremiumLpSecondStepViewModel.UiEffect.CompletedEffect -> {
                navigateToNextPage()
            }
        }
        // Set after the callback runs, so a collector that checks this flag skips the event later.
        value.hasBeenHandled = true
    }
}
