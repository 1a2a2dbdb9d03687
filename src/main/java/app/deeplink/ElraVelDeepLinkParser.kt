/*
 * Maps a medical-AI service link with exactly two path segments to an article detail, using the
 * second segment verbatim as the article id. Any other shape yields null.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.elravel.model.ElraVelArticleId

class ElraVelDeepLinkParser : DeepLinkParser {
    override fun parse(uri: Uri): DeepLinkDestination? = if (getService(uri) == M3Service.MEDICAL_AI) {
        uri.pathSegments
            .takeIf { it.size == 2 }
            ?.get(1)
            ?.let { DeepLinkDestination.ElraVel.Detail(ElraVelArticleId(it), getLauncherId(uri)) }
    } else {
        null
    }
}
