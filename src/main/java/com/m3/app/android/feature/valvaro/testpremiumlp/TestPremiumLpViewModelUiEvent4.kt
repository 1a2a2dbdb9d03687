/*
 * Wraps the Error effect in ConsumableEvent and emits it on effectFlow once.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import com.m3.app.android.util.ConsumableEvent

internal suspend fun TestPremiumLpViewModel.uiEvent4() {
    effectFlow.emit(ConsumableEvent(TestPremiumLpViewModel.Effect.Error))
}
