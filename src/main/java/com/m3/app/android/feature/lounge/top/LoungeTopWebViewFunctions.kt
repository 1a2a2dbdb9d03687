/*
 * Builds a WebView client that sends each navigation request through a WebViewUrlHandler and
 * passes the request's Uri to openUrl as the handler's fallback.
 */
package com.m3.app.android.feature.lounge.top

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.google.accompanist.web.AccompanistWebViewClient
import com.m3.app.android.feature.common.view.web.WebViewUrlHandler

internal fun createWebViewClient(
    handler: WebViewUrlHandler,
    openUrl: (Uri) -> Unit,
): AccompanistWebViewClient = object : AccompanistWebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (view != null && request != null) {
            // When the handler runs this lambda, it passes the Uri to openUrl and returns true, so
            // the WebView does not load the page itself.
            return handler.handleUrl(view, request.url.toString()) {
                openUrl(request.url)
                true
            }
        }
        // With a null view or request, the superclass decides.
        return super.shouldOverrideUrlLoading(view, request)
    }
}
