/*
 * Extends the Accompanist WebView client for quiz pages. After each page load it injects a script
 * that reports document.body.scrollHeight to a JavaScript object named M3ComQuizWebView, so that
 * object must exist on the page's window. URL navigations are passed to a UrlLoadingHandler, which
 * may hand the request's Uri to onUriClick.
 */
package com.m3.app.android.feature.quiz.common

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler

class QuizWebViewClient(
    private val urlInterceptor: UrlLoadingHandler,
    private val onUriClick: (Uri) -> Unit,
) : AccompanistWebViewClient() {
    override fun onPageFinished(
        view: WebView,
        url: String?,
    ) {
        // The script runs on every page finish, and each run installs a new observer. The script
        // keeps the last reported height and sends a new one only when it changes. It uses
        // ResizeObserver when the browser has it and falls back to a MutationObserver that watches
        // the whole body subtree.
        super.onPageFinished(view, url)
        // Reports the page's content height to the M3ComQuizWebView interface whenever it changes.
        view.evaluateJavascript(
            """
            (() => {
                let scrollHeight = 0;
                const notifyResize = () => {
                    const height = document.body.scrollHeight;
                    if(scrollHeight !== height) {
                        M3ComQuizWebView.onContentHeightChanged(height);
                        scrollHeight = height;
                    }
                };
                // 一度呼んでおく
                notifyResize();
                if (window.ResizeObserver) {
                    const observer = new ResizeObserver((_) => notifyResize());
                    observer.observe(document.body);
                } else {
                    const observer = new MutationObserver((_) => notifyResize());
                    const options = {
                        attributes: true,
                        childList: true,
                        characterData: true,
                        subtree: true,
                    };
                    observer.observe(document.body, options);
                }
            })();
        """,
            null,
        )
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // If either argument is null, the handler is skipped and the superclass decides.
        if (view == null || request == null) return super.shouldOverrideUrlLoading(view, request)
        // urlInterceptor makes the decision. If it invokes the lambda, the Uri goes to onUriClick
        // and true is returned, which tells the WebView not to load that URL itself.
        return urlInterceptor.shouldOverrideUrlLoading(view, request.url.toString()) {
            onUriClick(request.url)
            true
        }
    }
}
