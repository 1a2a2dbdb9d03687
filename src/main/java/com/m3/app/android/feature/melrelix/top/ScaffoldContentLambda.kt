/*
 * Wraps the screen content in AppTheme and passes the fragment and binding through to
 * ScreenContentLambda.
 */
package com.m3.app.android.feature.melrelix.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

class ScaffoldContentLambda(
    private val fragment: MelreLixTopFragment,
    private val binding: ComposeCoordinatorBinding
) {

    @Composable
    fun Content() {
        AppTheme {
            ScreenContentLambda(fragment, binding).Content()
        }
    }
}
