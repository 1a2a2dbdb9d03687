/*
 * Composes the CyteVan top content inside AppTheme, so it uses the app's theme.
 */
package com.m3.app.android.feature.cytevan.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

@Composable
fun CyteVanTopScaffoldLambda(
    handler: CyteVanTopFragment,
    callbacks: ComposeCoordinatorBinding,
) {
    AppTheme {
        CyteVanTopContentLambda(handler, callbacks)
    }
}
