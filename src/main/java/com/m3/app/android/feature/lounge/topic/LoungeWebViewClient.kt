/*
 * Sends WebView link navigation through a UrlLoadingHandler. When both the view and the request
 * are present, the handler decides whether to take over the load; otherwise the Accompanist base
 * client decides.
 */
package com.m3.app.android.feature.lounge.topic

import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler

internal class LoungeWebViewClient(
    private val urlHandler: UrlLoadingHandler,
) : AccompanistWebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return when {
            // The handler gets the request URL as a string, and returning true stops the WebView
            // from loading it itself.
            view != null && request != null -> urlHandler.shouldOverrideUrlLoading(view, request.url.toString())
            else -> super.shouldOverrideUrlLoading(view, request)
        }
    }
}
