/*
 * Opens the home screen's login bonus for a path of /loginBonus or anything beneath it, whatever
 * the scheme or host.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.deeplink.DeepLinkDestination

class TorveNorDeepLinkParser : DeepLinkParser {
    override fun parse(uri: Uri): DeepLinkDestination? {
        // ホーム画面のログインボーナスを開く
        val path = uri.path ?: return null
        return if ("^/loginBonus(/.*)?$".toRegex().matches(path)) {
            DeepLinkDestination.Home.TorveNor
        } else {
            null
        }
    }
}
