/*
 * Override decisions come from UrlLoadingHandler, which is given the WebView and the request URL
 * as a string.
 */
package com.m3.app.android.feature.lounge.termsofservice

import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler

/**
 * Routes every navigation through UrlLoadingHandler, which decides whether loading is overridden.
 */
class LoungeWebViewClient(
    private val urlLoadingHandler: UrlLoadingHandler
): AccompanistWebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // Without a view, the handler is skipped and the base client decides.
        view ?: return super.shouldOverrideUrlLoading(view, request)
        // The typed null picks the WebResourceRequest overload of the base method.
        request ?: return super.shouldOverrideUrlLoading(view, null as WebResourceRequest?)
        val currentUrl = request.url.toString()
        return urlLoadingHandler.shouldOverrideUrlLoading(
            view,
            currentUrl
        )
    }
}
