/*
 * Handles a close click the same way as back: it emits NavigateUpEffect, wrapped in Event, on
 * effectFlow.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import com.m3.app.android.util.Event

suspend fun PremiumLpViewModel.uiEvent(event: PremiumLpUiEvent.OnClickClose) {
    effectFlow.emit(Event(PremiumLpViewModel.PremiumLpEffect.NavigateUpEffect))
}
