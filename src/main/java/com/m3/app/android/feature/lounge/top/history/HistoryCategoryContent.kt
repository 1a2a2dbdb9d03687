/*
 * Shows a history category: a header with the view model's title and, once the state has a URL, an
 * embedded WebView that loads it. A client from WebViewConfigurator is built with
 * navigateToWebView, and FileChooserClient sends file chooser requests to onShowFileChooser.
 */
package com.m3.app.android.feature.lounge.top.history

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.m3.app.android.feature.common.compose.LocalUserAgent
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import com.m3.app.android.feature.lounge.top.FileChooserClient
import com.m3.app.android.feature.lounge.top.WebViewConfigurator

@Composable
internal fun HistoryCategoryContent(
    navigateToWebView: (Uri) -> Unit,
    viewModel: HistoryCategoryViewModel = viewModel(),
    onShowFileChooser: (
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ) -> Boolean,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    Column {
        CategoryHeader(state.title)
        // With no URL, only the header is shown, and the WebView appears once a URL arrives.
        state.url?.let { url ->
            val webViewState = rememberWebViewState(url.toString())
            val context = LocalContext.current
            val currentNavigateToWebView by rememberUpdatedState(navigateToWebView)
            val userAgent = LocalUserAgent.current
            // These are remembered without keys, so the client and chrome client are built on
            // first composition and reused on each recomposition.
            val client = remember {
                WebViewConfigurator.createClient(context, currentNavigateToWebView)
            }
            val chromeClient = remember {
                FileChooserClient(onShowFileChooser)
            }
            WebView(
                state = webViewState,
                modifier = Modifier.fillMaxSize(),
                captureBackPresses = false,
                onCreated = { WebViewConfigurator.configure(it, userAgent) },
                client = client,
                chromeClient = chromeClient,
            )
        }
    }
}
