/*
 * Wraps the Discover Top content in AppTheme, so DiscoverTopContentLambda and everything it
 * composes read the app's theme.
 */
package com.m3.app.android.feature.discover.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

/**
 * Discover Top画面のメイン画面Composableを担うLambdaクラス
 */
internal class DiscoverTopScreenLambda(
    private val fragment: DiscoverTopFragment,
    private val binding: ComposeCoordinatorBinding
) {
    @Composable
    operator fun invoke() {
        AppTheme {
            DiscoverTopContentLambda(fragment, binding)()
        }
    }
}
