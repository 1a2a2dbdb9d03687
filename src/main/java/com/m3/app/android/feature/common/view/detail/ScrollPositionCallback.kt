package com.m3.app.android.feature.common.view.detail

import android.webkit.ValueCallback

/**
 * Takes the page's `document.body.scrollHeight` (CSS px, as the script's result text) and hands
 * it to the web view, which updates its largest scroll position.
 */
class ScrollPositionCallback(private val webView: ArticleWebView) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        val height = value?.trim('"')?.toDoubleOrNull()?.toInt() ?: return
        webView.onContentHeightChanged(height)
    }
}
