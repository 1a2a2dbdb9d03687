/*
 * Composable that wraps the terms of service screen content in AppTheme, building a ScreenContent
 * from the same activity and handler on each invocation.
 */
package com.m3.app.android.feature.lounge.termsofservice

import androidx.compose.runtime.Composable
import handler.ScreenEventHandler
import theme.AppTheme

class ThemedScreen(
    private val activity: LoungeTermsOfServiceActivity,
    private val listener: ScreenEventHandler
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppTheme(
            content = ScreenContent(
                activity = activity,
                listener = listener
            )
        )
    }
}
