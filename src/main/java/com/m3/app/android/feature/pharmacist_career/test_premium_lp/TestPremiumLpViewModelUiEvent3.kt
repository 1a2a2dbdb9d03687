/*
 * Invoking this suspend callback emits the view model's NavigateHomeEffect, wrapped in an Event,
 * into uiEffects, whatever CoroutineScope is passed in.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import com.m3.app.android.util.Event
import kotlinx.coroutines.CoroutineScope

internal class TestPremiumLpViewModelUiEvent3(
  private val viewModel: TestPremiumLpViewModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.uiEffects.emit(Event(TestPremiumLpViewModel.UiEffect.NavigateHomeEffect))
  }
}
