/*
 * Shows a WebView for the given URL. The client is a LoungeWebViewClient whose URL handler and
 * navigation come from TelvanorTopDependencies, looked up through the application's Hilt entry
 * point.
 */
package com.m3.app.feature.telvanor.top

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.feature.lounge.top.LoungeWebViewClient
import dagger.hilt.android.EntryPointAccessors

@Composable
fun WebViewScreen(
    url: Uri,
    navigateToWebView: (Uri) -> Unit,
) {
    // WebView state is created from the URL's string form.
    val state = rememberWebViewState(url.toString())
    val context = LocalContext.current
    val currentNavigateToWebView by rememberUpdatedState(navigateToWebView)
    // Built once and kept across recompositions, so the entry-point lookup and client construction
    // do not repeat.
    val webViewClient = remember {
        EntryPointAccessors.fromApplication(context, TelvanorTopDependencies::class.java).let { dependencies ->
            LoungeWebViewClient(
                UrlLoadingHandler(context, dependencies.navigator, dependencies.deepLinkActionCreator),
                currentNavigateToWebView,
                1,
            )
        }
    }
    // On creation, clearCache(true) empties the cache, including disk files.
    WebView(
        state = state,
        client = webViewClient,
        onCreated = remember { { webview -> webview.clearCache(true) } },

        )
}
