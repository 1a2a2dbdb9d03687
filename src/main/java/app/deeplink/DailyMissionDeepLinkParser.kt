/*
 * Opens the home screen's daily mission when the path is exactly /dailyMission or starts with
 * /dailyMission/, ignoring scheme, host and query.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.deeplink.DeepLinkDestination

class DailyMissionDeepLinkParser : DeepLinkParser {

    override fun parse(uri: Uri): DeepLinkDestination? {
        // ホーム画面のデイリーミッションを開く
        val path = uri.path ?: return null
        return if ("^/dailyMission(/.*)?$".toRegex().matches(path)) {
            DeepLinkDestination.Home.DailyMission
        } else {
            null
        }
    }

}
