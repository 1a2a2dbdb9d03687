/*
 * Renders the filter screen for the given activity by wrapping FenvoZoFilterContent in AppTheme,
 * so the theme's colors and typography apply.
 */
package com.m3.app.android.feature.fenvozo.filter

import androidx.compose.runtime.Composable
import app.theme2.AppTheme

internal class FilterActivityContent(
    private val activity: FenvoZoFilterActivity,
) {
    @Composable
    fun Content() {
        AppTheme {
            FenvoZoFilterContent(activity)
        }
    }
}
