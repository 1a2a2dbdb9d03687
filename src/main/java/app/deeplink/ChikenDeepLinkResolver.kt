/*
 * Turns a CHIKEN link /1030/studyDrug/<id> into a TeikeiKigyou target, or /1030/survey/<id> into
 * an Enquete target. Any other form gives null.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.chiken.model.ChikenEnqueteId
import com.m3.app.android.domain.chiken.model.ChikenTeikeiKigyouServiceId
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkDestination

class ChikenDeepLinkResolver : DeepLinkParser {

    override fun parse(uri: Uri): DeepLinkDestination? {
        if (getService(uri) != M3Service.CHIKEN) return null

        val regex = Regex("^m3com://m3comapp/1030/(studyDrug|survey)/(\\d+)")
        if (!regex.containsMatchIn(uri.toString())) return null

        val groups = regex.find(uri.toString())?.groups
        // The id is read before the type, and an id over Int range ends the parse with null.
        val id = groups?.get(2)?.value?.toIntOrNull() ?: return null
        val typeStr = groups[1]?.value

        return when (typeStr) {
            "studyDrug" -> DeepLinkDestination.Chiken.ChikenTarget.TeikeiKigyou(ChikenTeikeiKigyouServiceId(id))
            "survey" -> DeepLinkDestination.Chiken.ChikenTarget.Enquete(ChikenEnqueteId(id))
            else -> null
        }
    }
}
