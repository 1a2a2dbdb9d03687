/*
 * Emits a ConsumableEvent holding PremiumLpEffect.Dismiss into the view model's effects,
 * suspending for the emit.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import com.m3.app.android.util.ConsumableEvent

class PremiumLpViewModelUiEvent2(
    private val viewModel: PremiumLpViewModel,
) {
    suspend operator fun invoke() {
        viewModel.effects.emit(ConsumableEvent(PremiumLpViewModel.PremiumLpEffect.Dismiss))
    }
}
