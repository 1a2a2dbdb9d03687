/*
 * Shows the detail page in a full-size web view whose state and navigator belong to the caller,
 * and sends link handling and downloads to app navigation. The client wraps a UrlLoadingHandler
 * built from the Hilt entry point. The onCreated callback applies the app's web view settings and
 * installs a TelvanorDownloadListener. Back presses are not captured, so back handling stays with
 * the screen around it.
 */
package com.m3.app.feature.telvanor.detail

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewNavigator
import com.google.accompanist.web.WebViewState
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.feature.lounge.top.LoungeWebViewClient
import com.m3.app.android.navigator.CommonNavigator
import com.m3.app.android.feature.lounge.top.applyWebViewSettings
import dagger.hilt.android.EntryPointAccessors
import com.m3.app.android.feature.common.compose.LocalUserAgent

@Composable
fun TelvanorDetailWebView(
    state: WebViewState,
    webViewNavigator: WebViewNavigator,
    onPageFinished: () -> Unit,
    deepLinkHandler: CommonNavigator = LocalContext.current.let { context ->
        remember(context) {
            // The default navigator is looked up from the application entry point once for each
            // context.
            EntryPointAccessors.fromApplication(
                context.applicationContext,
                TelvanorDetailDependencies::class.java
            ).navigator
        }
    }
) {
    val currentOnPageFinished by rememberUpdatedState(onPageFinished)
    // The app's web view settings, with its User-Agent.
    val userAgent = LocalUserAgent.current
    val context = LocalContext.current
    val captureBackPresses = false
    // The client is built once; it reports each finished page through the latest callback.
    val client = remember {
        // This remember has no keys, so a later change of context or dependencies does not rebuild
        // the client.
        val dependencies = EntryPointAccessors.fromApplication(context, TelvanorDetailDependencies::class.java)
        LoungeWebViewClient(
            UrlLoadingHandler(
                context,
                dependencies.navigator,
                dependencies.deepLinkActionCreator
            ),
            { currentOnPageFinished() },
            2,
        )
    }
    val modifier = Modifier.fillMaxSize()
    // A download is handed to the navigator instead of being saved by the web view.
    val factory = remember(userAgent, deepLinkHandler, context) {
        { view: android.webkit.WebView ->
            applyWebViewSettings(view, userAgent)
            view.setDownloadListener(TelvanorDownloadListener(deepLinkHandler, context))
        }
    }
    WebView(
        state = state,
        modifier = modifier,
        captureBackPresses = captureBackPresses,
        navigator = webViewNavigator,
        onCreated = factory,
        client = client
    )
}
