/*
 * Renders the notify category as a header taken from the view model's UI state and, only while
 * that state carries a URL, an embedded WebView filling the remaining height. Link handling goes
 * through a client built by WebViewConfigurator with the navigation callback. File picking goes
 * through a FileChooserClient wrapping onShowFileChooser. Each newly created view is configured
 * with the user agent read from composition.
 */
package com.m3.app.android.feature.lounge.top.notify

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
fun NotifyCategoryContent(
    navigateToWebView: (Uri) -> Unit,
    onShowFileChooser: (WebView, ValueCallback<Array<Uri>>, WebChromeClient.FileChooserParams) -> Boolean,
    viewModel: NotifyCategoryViewModel = viewModel(),
) {
    // Collection pauses when the lifecycle drops below STARTED, so state updates are not consumed
    // while the screen is stopped.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    Column {
        CategoryHeader(state.headerTitle)
        // With a null URL only the header shows, and the remembered web state and clients leave
        // composition.
        state.url?.let { url ->
            val webViewState = rememberWebViewState(url.toString())

            // WebView
            val context = LocalContext.current
            val navigateToWebView2 by rememberUpdatedState(navigateToWebView)
            val userAgent = LocalUserAgent.current
            // The client is created once with the callback current at first composition
            val webViewClient = remember {
                WebViewConfigurator.createClient(context, navigateToWebView2)
            }
            // This client is remembered once, so a later onShowFileChooser value is not picked up
            // by it.
            val chromeClient = remember { FileChooserClient(onShowFileChooser) }

            WebView(
                state = webViewState,
                modifier = Modifier.fillMaxWidth().weight(1f),
                captureBackPresses = false,
                onCreated = { view -> WebViewConfigurator.configure(view, userAgent) },
                client = webViewClient,
                chromeClient = chromeClient,
            )
        }
    }
}
