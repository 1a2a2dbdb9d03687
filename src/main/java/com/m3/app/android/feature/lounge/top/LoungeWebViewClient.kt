/*
 * WebView client that delegates link navigation to UrlLoadingHandler and may react to page
 * completion; the untyped callback is checked only by casts at use, so its type must match mode.
 */
package com.m3.app.android.feature.lounge.top

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler

// mode 0, 1: callback は (Uri) -> Unit、URL を開く処理に渡す
// mode 2: callback は () -> Unit、ページ読み込み完了時に呼ぶ
class LoungeWebViewClient(
    val webUrlHandler: UrlLoadingHandler,
    val callback: Function<*>,
    val mode: Int,
) : AccompanistWebViewClient() {
    override fun onPageFinished(
        view: WebView,
        url: String?
    ) {
        super.onPageFinished(view, url)
        // Only mode 2 reacts to completion, and only after the base handling has run.
        if (mode == 2) {
            (callback as Function0<*>).invoke()
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // If either argument is null, the decision falls back to the base class.
        return if (view != null && request != null) {
            val urlString = request.url.toString()
            if (mode == 0 || mode == 1) {
                @Suppress("UNCHECKED_CAST")
                val callbackWrapper = RequestUrlInvoker(callback as (Uri) -> Unit, request)
                webUrlHandler.shouldOverrideUrlLoading(view, urlString, callbackWrapper)
            } else {
                // Any other mode, including 2, lets the handler decide without an opener.
                webUrlHandler.shouldOverrideUrlLoading(view, urlString)
            }
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }
}
