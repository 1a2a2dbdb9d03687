/*
 * When invoked as a suspend callback, it emits a FinishEffect wrapped in an Event through the
 * given view model's uiEffects.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import com.m3.app.android.util.Event
import kotlinx.coroutines.CoroutineScope

internal class TestPremiumLpViewModelUiEvent6(
  private val viewModel: TestPremiumLpViewModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.uiEffects.emit(Event(TestPremiumLpViewModel.UiEffect.FinishEffect))
  }
}
