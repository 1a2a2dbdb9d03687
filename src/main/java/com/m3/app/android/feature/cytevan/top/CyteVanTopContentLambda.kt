/*
 * Adapts the fragment to the CyteVan top screen by wrapping its navigation and error methods in
 * lambdas for CyteVanTopScreen; showError also carries the binding the fragment needs.
 */
package com.m3.app.android.feature.cytevan.top

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction

@Composable
fun CyteVanTopContentLambda(
    handler: CyteVanTopFragment,
    callbacks: ComposeCoordinatorBinding,
) {
    // Keyed on handler, so the same lambda instance survives recomposition until the fragment
    // changes.
    val navigateToWebView = remember(handler) { { uri: Uri ->
        handler.navigateToWebView(uri)
    } }
    val showError = remember(handler, callbacks) { { error: AppException, action: ErrorSnackbarAction? ->
        handler.showError(callbacks, error, action)
    } }
    CyteVanTopScreen(navigateToWebView = navigateToWebView, showError = showError)
}
