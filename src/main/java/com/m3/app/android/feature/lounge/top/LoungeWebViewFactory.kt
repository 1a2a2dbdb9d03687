/*
 * Helpers for the lounge WebView: one configures JavaScript, user agent, zoom, mixed content and
 * scrollbars on an existing view, the other fetches navigation dependencies from the Hilt
 * application graph and builds a link-handling client.
 */
package com.m3.app.android.feature.lounge.top

import android.content.Context
import android.net.Uri
import android.webkit.WebSettings
import android.webkit.WebView
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import dagger.hilt.android.EntryPointAccessors
import app.useragent.UserAgent

fun applyWebViewSettings(
    webView: WebView,
    userAgent: UserAgent
) {
    webView.settings.apply {
        javaScriptEnabled = true
        // Appends the app user agent after a slash to the current string; calling this twice on
        // one view appends it again.
        userAgentString = "$userAgentString/$userAgent"
        setSupportZoom(false)
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }
    webView.isHorizontalScrollBarEnabled = false
    webView.isVerticalScrollBarEnabled = false
}

fun createWebViewClient(context: Context, openUrl: (Uri) -> Unit): LoungeWebViewClient {
    val dependencies =
        EntryPointAccessors.fromApplication(context, LoungeTopDependencies::class.java)
    val webUrlHandler =
        UrlLoadingHandler(
            context = context,
            navigator = dependencies.navigator,
            deepLinkActionCreator = dependencies.deepLinkActionCreator,
        )
    // Mode 0 makes the client treat openUrl as the Uri callback for link taps, with no page-finish
    // callback.
    return LoungeWebViewClient(webUrlHandler, openUrl, 0)
}
