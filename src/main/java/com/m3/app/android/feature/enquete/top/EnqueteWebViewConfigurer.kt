package com.m3.app.android.feature.enquete.top

import android.webkit.WebSettings
import android.webkit.WebView
import com.m3.app.android.feature.lounge.top.applyWebViewSettings
import app.useragent.UserAgent

// WebView の設定を行う。mode によって設定内容を切り替える
internal class EnqueteWebViewConfigurer(
    private val userAgentSuffix: UserAgent,
    private val mode: Int,
) : (WebView) -> Unit {
    /**
     * Only modes 0 and 1 are matched; any other value, negative ones included, takes the else
     * branch, which also turns zoom off and, as the lounge top does, blocks insecure scripts on a
     * secure page but loads its insecure images (compatibility mode).
     */
    override fun invoke(wv: WebView) {
        when (mode) {
            0 -> {
                val settings = wv.settings
                settings.javaScriptEnabled = true
                // The suffix is appended after a slash, so a second call on the same WebView
                // appends it again.
                settings.userAgentString = settings.userAgentString + "/" + userAgentSuffix
            }
            1 -> applyWebViewSettings(wv, userAgentSuffix)
            else -> {
                val settings = wv.settings
                settings.javaScriptEnabled = true
                settings.setSupportZoom(false)
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                settings.userAgentString = settings.userAgentString + "/" + userAgentSuffix
            }
        }
    }
}
