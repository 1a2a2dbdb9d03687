/*
 * Composable that renders LoungeTermsOfServiceScreen with the activity's view model, sending retry
 * clicks to the activity and finish results, together with the activity, to the handler.
 */
package com.m3.app.android.feature.lounge.termsofservice

import androidx.compose.runtime.Composable
import handler.ScreenEventHandler

class ScreenContent(
    private val activity: LoungeTermsOfServiceActivity,
    private val listener: ScreenEventHandler
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LoungeTermsOfServiceScreen(
            viewModel = activity.viewModel,
            onRetryClick = { activity.onRetry(it) },
            onFinish = { listener.onFinish(activity, it) },
        )
    }
}
