/*
 * Handles a benefits click by emitting FinishEffect rather than NavigateUpEffect, wrapped in
 * Event, on effectFlow.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import com.m3.app.android.util.Event

suspend fun PremiumLpViewModel.uiEvent(event: PremiumLpUiEvent.OnClickBenefits) {
    effectFlow.emit(Event(PremiumLpViewModel.PremiumLpEffect.FinishEffect))
}
