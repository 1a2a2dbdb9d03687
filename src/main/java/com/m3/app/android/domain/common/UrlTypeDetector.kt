package com.m3.app.android.domain.common

import android.net.Uri

/**
 * Tells the app's own deep links (`m3com://m3comapp/...`) from other URLs, so callers route the
 * former through the deep-link dispatch and open the others as pages.
 */
object UrlTypeDetector {
    enum class UrlType {
        M3COMAPP,
        OTHER,
    }

    fun detect(uri: Uri): UrlType =
        if (uri.scheme == "m3com" && uri.host == "m3comapp") UrlType.M3COMAPP else UrlType.OTHER
}
