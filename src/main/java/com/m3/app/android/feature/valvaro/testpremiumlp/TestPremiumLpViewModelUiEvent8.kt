/*
 * Emits one Finish effect, wrapped in ConsumableEvent, on the view model's effectFlow.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import com.m3.app.android.util.ConsumableEvent

internal suspend fun TestPremiumLpViewModel.uiEvent8() {
    effectFlow.emit(ConsumableEvent(TestPremiumLpViewModel.Effect.Finish))
}
