package com.m3.app.android.domain.deeplink

/**
 * Hosts accepted as app links; each entry's value is the bare host name without scheme.
 */
class DeepLinkConstants {
    companion object {
        /**
         * Short-link hosts whose links the server turns into app links (matched as a part of the
         * host).
         */
        val customDomainUriLists = listOf("go.medsite.example")
    }

    enum class AppLinkHost(val value: String) {
        Www("www.medsite.example"),
        Sp("sp.medsite.example"),
        Ixnenix("reference.medsite.example"),
        Docpedialife("lifestyle.reference.medsite.example") // ライフスタイル
    }
}
