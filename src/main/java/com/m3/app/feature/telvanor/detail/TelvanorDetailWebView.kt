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
import dagger.hilt.android.EntryPointAccessors
import app.navigation.DeepLinkHandler
import app.navigation.RootNavigatorProvider
import webview.LocalWebViewConfigurator

@Composable
fun TelvanorDetailWebView(
    state: WebViewState,
    webViewNavigator: WebViewNavigator,
    onPageFinished: () -> Unit,
    deepLinkHandler: DeepLinkHandler = LocalContext.current.let { context ->
        remember(context) {
            // The default is built from the application component and remembered per context, so
            // it is looked up once per context.
            EntryPointAccessors.fromApplication(
                context.applicationContext,
                RootNavigatorProvider::class.java
            ).provideRootNavigator()
        }
    }
) {
    // Keeps the latest onPageFinished readable without restarting effects that captured it.
    val currentOnPageFinished by rememberUpdatedState(onPageFinished)
    val webViewConfigurator = LocalWebViewConfigurator.current
    val context = LocalContext.current
    // False leaves system back presses to the screen rather than moving back through WebView
    // history.
    val captureBackPresses = false
    // The client is remembered without keys, so it keeps the onPageFinished value captured on
    // first composition; later changes never reach it.
    val client = remember {
        val pageFinished = currentOnPageFinished
        val dependencies = EntryPointAccessors.fromApplication(context, TelvanorDetailDependencies::class.java)
        LoungeWebViewClient(
            UrlLoadingHandler(
                context,
                dependencies.navigator,
                dependencies.deepLinkActionCreator
            ),
            pageFinished
        )
    }
    val modifier = Modifier.fillMaxSize()
    // Runs once per created WebView: applies the shared configuration, then routes downloads
    // through the listener.
    val factory = remember(webViewConfigurator, deepLinkHandler, context) {
        { view: android.webkit.WebView ->
            webViewConfigurator.configure(view)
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
