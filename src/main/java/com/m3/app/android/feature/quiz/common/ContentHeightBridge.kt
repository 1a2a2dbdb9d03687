/*
 * Passes content heights reported by WebView JavaScript to a callback, posting each onto the main
 * thread, since bridge calls arrive off it.
 */
package com.m3.app.android.feature.quiz.common

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

class ContentHeightBridge(private val onHeightChanged: (Int) -> Unit) {
    @JavascriptInterface
    fun onContentHeightChanged(height: Int) {
        Handler(Looper.getMainLooper()).post {
            onHeightChanged(height)
        }
    }
}
