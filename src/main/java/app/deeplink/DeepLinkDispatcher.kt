/*
 * Routes an incoming URI through fixed stages and returns at the first result. An http or https
 * link becomes a web view. A bare service or service-category path under the app's custom prefix
 * becomes a tab. Any other URI with that prefix goes to the special parsers and then the service
 * parsers. All remaining URIs give null.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import logging.AppLog

class DeepLinkDispatcher(
    private val specialDeepLinkParsers: List<DeepLinkParser>,
    private val serviceDeepLinkParsers: List<DeepLinkParser>,
) {
    fun parse(uri: Uri): DeepLinkDestination? {
        AppLog.broadcaster.log("parse uri: $uri")

        // WebView
        val webView = if (uri.scheme in listOf("http", "https")) {
            DeepLinkDestination.WebView(uri)
        } else {
            null
        }
        webView?.let { return it }

        val mainTab = if (uri.toString().startsWith("m3com://m3comapp")) {
            uri.path?.let {
                // service: `-?`でマイナスも許容する
                """^/(-?\d+)(?:/category(?:/(\d+))?)?/?$""".toRegex().find(it)?.groups?.get(1)?.value?.toIntOrNull()?.let {
                    val service = M3Service.findByServiceId(it) ?: return@let null
                    DeepLinkDestination.Tab(
                        service = service,
                        categoryId = uri.path?.let {
                            """^/(-?\d+)(?:/category(?:/(\d+))?)?/?$""".toRegex().find(it)?.groups?.get(2)
                                ?.value?.toIntOrNull()
                        },
                    )
                }
            }
        } else {
            null
        }
        mainTab?.let { return it }

        // 以降は個別に parser を実装する場合

        var parsed: DeepLinkDestination? = null

        if (uri.toString().startsWith("m3com://m3comapp")) {
            // List order is priority: the first non-null result wins, and special parsers always
            // run before service parsers.
            for (parser in specialDeepLinkParsers) {
                parsed = parser.parse(uri)
                if (parsed != null) break
            }
            if (parsed == null) {
                for (parser in serviceDeepLinkParsers) {
                    parsed = parser.parse(uri)
                    if (parsed != null) break
                }
            }

        }
        return parsed
    }
}
