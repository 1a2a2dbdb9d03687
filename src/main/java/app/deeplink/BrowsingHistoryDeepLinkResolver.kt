/*
 * Sends any link whose path is /browsingHistory, or starts with /browsingHistory/, to the browsing
 * history menu, whatever its scheme or host.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.deeplink.DeepLinkDestination

class BrowsingHistoryDeepLinkResolver : DeepLinkParser {

    override fun parse(uri: Uri): DeepLinkDestination? {
        return if (uri.path?.matches(Regex("^/browsingHistory(/.*)?$")) == true) {
            DeepLinkDestination.Menu.BrowsingHistory
        } else {
            null
        }
    }
}
