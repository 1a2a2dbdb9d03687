/*
 * Wraps the screen in AppTheme, then builds ChikenTopContent from the fragment and binding and
 * invokes it inside that theme.
 */
package com.m3.app.android.feature.chiken.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

@Composable
fun ChikenTopScreenContent(
    fragment: ChikenTopFragment,
    binding: ComposeCoordinatorBinding,
) {
    AppTheme {
        ChikenTopContent(
            fragment = fragment,
            binding = binding,
        ).invoke()
    }
}
