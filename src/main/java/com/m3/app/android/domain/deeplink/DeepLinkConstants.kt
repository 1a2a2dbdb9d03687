package com.m3.app.android.domain.deeplink

/**
 * Hosts accepted as app links; each entry's value is the bare host name without scheme.
 */
class DeepLinkConstants {
    enum class AppLinkHost(val value: String) {
        Www("www.medsite.example"),
        Sp("sp.medsite.example"),
        Ixnenix("reference.medsite.example"),
        Docpedialife("lifestyle.reference.medsite.example") // ライフスタイル
    }
}
