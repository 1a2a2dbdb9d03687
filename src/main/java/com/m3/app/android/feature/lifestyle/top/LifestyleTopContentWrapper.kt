package com.m3.app.android.feature.lifestyle.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

/**
 * The lifestyle top's entry composable: the app theme around the screen's content.
 */
class LifestyleTopContentWrapper(
    val fragment: LifestyleTopFragment,
    val binding: ComposeCoordinatorBinding,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppTheme {
            LifestyleTopScreenContent(fragment, binding).invoke()
        }
    }
}
