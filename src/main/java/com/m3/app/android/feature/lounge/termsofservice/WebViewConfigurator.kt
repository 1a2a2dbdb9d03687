/*
 * Callable WebView setup that takes the user agent and a mode chosen at construction; each invoke
 * changes the given WebView's settings in place.
 */
package com.m3.app.android.feature.lounge.termsofservice

import android.webkit.WebSettings
import android.webkit.WebView
import com.m3.app.android.feature.lounge.top.applyWebViewSettings
import app.useragent.UserAgent

/**
 * Applies WebView settings; mode 0 uses inline settings, any other value delegates to
 * applyWebViewSettings.
 */
class WebViewConfigurator(
    private val userAgent: UserAgent,
    private val mode: Int
): (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        when (mode) {
            0 -> {
                webView.settings.run {
                    javaScriptEnabled = true
                    setSupportZoom(false)
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    // Appends a slash and the userAgent's string form to the WebView's existing
                    // user agent rather than replacing it.
                    userAgentString += "/$userAgent"
                }
            }
            else -> applyWebViewSettings(webView, userAgent)
        }
    }
}
