/*
 * Maps lounge links of exactly three path segments (service, kind and id) to a group or topic
 * destination, passing the id through as a raw string.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.android.domain.lounge.model.LoungeTopicId

class LoungeDeepLinkParser : DeepLinkParser {
    override fun parse(uri: Uri): DeepLinkDestination? {
        when (getService(uri)) {
            M3Service.LOUNGE -> {
                val segs = uri.pathSegments
                if (segs.size != 3)
                    return null

                // Any kind other than group or topic falls out of this when and ends in null, as
                // with /<service>/user/9.
                when (segs[1]) {
                    "group" -> {
                        return DeepLinkDestination.Lounge.Group(LoungeGroupId(segs[2]))
                    }
                    "topic" -> {
                        return DeepLinkDestination.Lounge.Topic(LoungeTopicId(segs[2]))
                    }
                }
            }
            else -> Unit
        }
        return null
    }
}

