/*
 * Wraps the top screen content in AppTheme, so everything the fragment composes picks up the app
 * theme.
 */
package com.m3.app.android.feature.dorranex.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

@Composable
fun DorranexTopScreenWrapper(
    fragment: DorranexTopFragment,
    binding: ComposeCoordinatorBinding,
) {
    AppTheme {
        DorranexTopScreenContent(
            fragment = fragment,
            binding = binding,
        )
    }
}
