/*
 * Sets the activity's composable content: AppTheme wraps SortShortcutScreen, and closing that
 * screen finishes the activity.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import theme.AppTheme

class SortShortcutContent(
    private val activity: SortShortcutActivity,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        AppTheme {
            @Suppress("ktlint")
            val onBack: () -> Unit = remember(activity) {
                activity::finish
            }
            SortShortcutScreen(
                close = onBack,
            )
        }
    }
}
