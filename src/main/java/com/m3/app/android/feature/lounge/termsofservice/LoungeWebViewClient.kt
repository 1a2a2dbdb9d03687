package com.m3.app.android.feature.lounge.termsofservice

import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient
import com.m3.app.android.feature.common.view.web.WebUrlHandler

/**
 * Routes every navigation through WebUrlHandler, which decides whether loading is overridden.
 */
class LoungeWebViewClient(
    private val urlHandler: WebUrlHandler
): AccompanistWebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // With a null view or request there is nothing to hand to the handler, so the default
        // decision applies.
        view ?: return super.shouldOverrideUrlLoading(view, request)
        request ?: return super.shouldOverrideUrlLoading(view, request)
        val currentUrl = request.url.toString()
        // The handler's result is returned as is; true stops the WebView from loading the URL
        // itself.
        return urlHandler.handleUrl(
            view,
            currentUrl
        )
    }
}
