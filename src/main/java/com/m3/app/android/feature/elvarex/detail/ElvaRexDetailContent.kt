/*
 * Wraps DetailScreenContent in AppTheme, so the whole detail screen is composed inside the app
 * theme.
 */
package com.m3.app.android.feature.elvarex.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import databinding.MembersMediaDetailBinding
import theme.AppTheme

class ElvaRexDetailContent(
    private val activity: ElvaRexDetailActivity,
    private val composeView: ComposeView,
    private val hostState: MembersMediaDetailBinding,
) {
    @Composable
    operator fun invoke() =
        AppTheme {
            // A new DetailScreenContent is built and invoked right away on each composition, with
            // hostState passed as its binding.
            DetailScreenContent(
                activity = activity,
                composeView = composeView,
                binding = hostState,
            )()
        }
}
