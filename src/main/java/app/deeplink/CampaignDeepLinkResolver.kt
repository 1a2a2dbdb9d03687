/*
 * Opens the limited-time tab with no category only when the path is exactly /campaign, so
 * /campaign/ does not match.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkDestination

class CampaignDeepLinkResolver : DeepLinkParser {

    override fun parse(uri: Uri): DeepLinkDestination? {
        return if (uri.path == "/campaign") {
            DeepLinkDestination.Tab(M3Service.LIMITED_TIME, null)
        } else {
            null
        }
    }
}
