/*
 * Maps a deep-link URI to a MitaRo article detail destination, but only for the pharmacist-column
 * service and a URI string carrying a numeric id after "1049"; otherwise returns null.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import kotlin.text.Regex

class MitaRoDeepLinkParser : DeepLinkParser {
    override fun parse(uri: Uri): DeepLinkDestination? {
        val service = getService(uri)
        if (service != M3Service.PHARMACIST_COLUMN) {
            return null
        }

        val m3MitaRoDetail = Regex("^m3com://m3comapp/1049/(\\d+)/?")
        val deepLink = if (m3MitaRoDetail.containsMatchIn(uri.toString())) {
            // Digit runs too large for Int make toIntOrNull, and so the result, null.
            m3MitaRoDetail.find(uri.toString())?.groups?.get(1)?.value?.toIntOrNull()
                ?.let {
                    DeepLinkDestination.MitaRo.Detail(
                        id = MitaRoArticleId(
                            value = it
                        ),
                        launcherId = getLauncherId(uri)
                    )
                }
        } else {
            null
        }

        return deepLink
    }
}
