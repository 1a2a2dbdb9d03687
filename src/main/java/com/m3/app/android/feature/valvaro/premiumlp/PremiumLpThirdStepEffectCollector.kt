/*
 * Routes each consumable UI effect to one of the three callbacks the screen supplies: errors go to
 * showError, web page requests to navigateToWebView, and dismissal to finish. The event is then
 * marked handled, so the filter in EffectEventFlow skips it if the same object is delivered again.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class PremiumLpThirdStepEffectCollector(
    val finish: () -> Unit,
    val showError: (error: AppException) -> Unit,
    val navigateToWebView: (url: Uri) -> Unit
) : FlowCollector<ConsumableEvent<PremiumLpThirdStepViewModel.UiEffect>> {
    override suspend fun emit(value: ConsumableEvent<PremiumLpThirdStepViewModel.UiEffect>) {
        when (val content = value.content) {
            is PremiumLpThirdStepViewModel.UiEffect.Error -> showError(content.error)
            is PremiumLpThirdStepViewModel.UiEffect.ShowWebPage -> navigateToWebView(content.url)
            PremiumLpThirdStepViewModel.UiEffect.Dismiss -> finish()
        }
        // This runs only after the callback returns, so an event whose callback throws stays
        // unhandled.
        value.handled = true
    }
}
