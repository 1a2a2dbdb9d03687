/*
 * Wraps the Obrivio top screen content in the app theme, so every composable below it renders
 * under AppTheme.
 */
package com.m3.app.android.feature.obrivio.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import app.theme2.AppTheme

@Composable
internal fun ObrivioTopThemedContent(
    fragment: ObrivioTopFragment,
    binding: ComposeCoordinatorBinding,
) {
    AppTheme.Theme {
        ObrivioTopScreenContent(fragment = fragment, binding = binding)
    }
}
