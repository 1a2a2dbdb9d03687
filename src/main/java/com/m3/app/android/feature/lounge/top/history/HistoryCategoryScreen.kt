/*
 * Shows the history category as a header followed by a web view of the URL that
 * HistoryCategoryViewModel provides. While that URL is null, only the header is drawn. Links that
 * the web view client hands over go to navigateToWebView, and file-chooser requests go to
 * onShowFileChooser. The user agent from LocalUserAgent is applied to the web view when it is
 * created.
 */
package com.m3.app.android.feature.lounge.top.history

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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

/**
 * 履歴カテゴリー画面
 *
 * @param navigateToWebView webViewページを開く。
 * @param model [HistoryCategoryViewModel]
 * @param onShowFileChooser ファイル選択を表示
 */
@Composable
fun HistoryCategoryScreen(
    navigateToWebView: (Uri) -> Unit,
    model: HistoryCategoryViewModel = viewModel(),
    onShowFileChooser: (android.webkit.WebView?, ValueCallback<Array<Uri>>?, WebChromeClient.FileChooserParams?) -> Boolean,
) {
    // Collects only while the lifecycle is at least STARTED, which in turn starts and stops the
    // view model's WhileSubscribed upstream.
    val state = model.uiState.collectAsStateWithLifecycle()

    Column {
        // ヘッダー
        TitledSection(
            title = state.value.headerTitle,
            modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
        )

        // The whole web view block enters composition only once the view model has a non-null URL.
        state.value.url?.let { url ->
            val webViewState = rememberWebViewState(url.toString())
            val context = LocalContext.current

            val userAgent = LocalUserAgent.current
            // The client below is remembered once, so it reads this updated state to call the
            // latest navigateToWebView rather than the lambda from the first composition.
            val navigate by rememberUpdatedState(navigateToWebView)
            // Without keys, this client is built once each time the block enters composition, so a
            // later change of context is not picked up.
            val webViewClient = remember {
                createWebViewClient(
                    context = context,
                    openUrl = { uri -> navigate(uri) },
                )
            }
            // Captures onShowFileChooser directly, so unlike navigation, a different lambda passed
            // later is not seen by this remembered client.
            val chromeClient = remember { FileChooserChromeClient(onShowFileChooser) }
            // With captureBackPresses set to false, back presses go to the enclosing screen
            // instead of stepping back through the web view's history.
            WebView(
                state = webViewState,
                modifier = Modifier.fillMaxSize(),
                captureBackPresses = false,
                onCreated = { webView ->
                    applyWebViewSettings(webView, userAgent)
                },
                client = webViewClient,
                chromeClient = chromeClient,
            )
        }
    }
}
