/*
 * Turns a clinical digest link of the form /1036/news/<id> or /1036/thesis/<id> into a BraviRo
 * detail destination. It returns null when the service, the type word or the id does not fit.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.braviro.model.BraviRoArticleId
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoPaperId
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkDestination

class BraviRoDeepLinkResolver : DeepLinkParser {

    override fun parse(uri: Uri): DeepLinkDestination? {
        // /1036/(news|thesis)/(id)
        if (getService(uri) != M3Service.CLINICAL_DIGEST) return null

        val regex = Regex("^m3com://m3comapp/1036/(.+?)/(\\d+)/?")
        if (!regex.containsMatchIn(uri.toString())) return null

        val groups = regex.find(uri.toString())?.groups
        val type = groups?.get(1)?.value ?: return null
        // A digit run beyond Int range makes toIntOrNull null, so the link is rejected.
        val id = groups[2]?.value?.toIntOrNull() ?: return null

        val braviRoItemId = when (type) {
            "news" -> BraviRoItemId.Article(BraviRoArticleId(id))
            "thesis" -> BraviRoItemId.Paper(BraviRoPaperId(id))
            else -> return null
        }

        return DeepLinkDestination.BraviRo.Detail(
            id = braviRoItemId,
            launcherId = getLauncherId(uri)
        )
    }
}
