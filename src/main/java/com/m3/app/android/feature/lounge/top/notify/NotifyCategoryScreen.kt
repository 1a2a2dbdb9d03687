/*
 * Shows a category screen with a titled header above an embedded web page, both driven by the view
 * model's UI state. The web view appears only once the state holds a URL. Its client sends link
 * opens to navigateToWebView, its chrome client passes file chooser requests to onShowFileChooser,
 * and each newly created view gets settings applied with the current user agent.
 */
package com.m3.app.android.feature.lounge.top.notify

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.m3.app.android.feature.lounge.top.FileChooserChromeClient
import com.m3.app.android.feature.common.compose.LocalUserAgent
import com.m3.app.android.feature.lounge.top.applyWebViewSettings
import com.m3.app.android.feature.lounge.top.createWebViewClient
import app.article.view.TitledSection

@Composable
fun NotifyCategoryScreen(
    navigateToWebView: (Uri) -> Unit,
    onShowFileChooser: (android.webkit.WebView?, ValueCallback<Array<Uri>>?, WebChromeClient.FileChooserParams?) -> Boolean,
    model: NotifyCategoryViewModel = viewModel(),
) {
    // Collection pauses while the lifecycle is below started, so the view model's shared flow can
    // stop after its five-second grace period.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    Column {
        TitledSection(
            title = uiState.headerTitle,
            modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
        )

        val url = uiState.url

        // While url is null, only the header shows and no web view is created.
        if (url != null) {
            val webViewState = rememberWebViewState(url.toString())
            val context = LocalContext.current
            // The client below is remembered once, so it reads the latest callback through this
            // state instead of keeping the first one it captured.
            val currentNavigateToWebView by rememberUpdatedState(navigateToWebView)
            val userAgent = LocalUserAgent.current
            val webViewClient = remember {
                createWebViewClient(
                    context = context,
                    openUrl = { uri -> currentNavigateToWebView(uri) },
                )
            }
            // The chrome client is remembered once, so later recompositions keep the first
            // onShowFileChooser passed in.
            val chromeClient = remember { FileChooserChromeClient(onShowFileChooser) }
            // weight(1F) gives the web view the column height left under the header, and the
            // onCreated lambda is rebuilt only when the user agent changes.
            WebView(
                state = webViewState,
                modifier = Modifier.weight(1F),
                captureBackPresses = false,
                onCreated = remember(userAgent) {
                    { webView ->
                        applyWebViewSettings(webView, userAgent)
                    }
                },
                client = webViewClient,
                chromeClient = chromeClient,
            )
        }
    }
}
