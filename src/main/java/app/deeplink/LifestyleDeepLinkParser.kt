/*
 * Maps a lifestyle-service link whose segment after the service code is numeric to an article
 * detail carrying the launcher id. Any other service returns null.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId

class LifestyleDeepLinkParser : DeepLinkParser {
    override fun parse(uri: Uri): DeepLinkDestination? {
        when (getService(uri)) {
            M3Service.LIFESTYLE -> {
                val regex = """^m3com://m3comapp/1053/(\d+)/?""".toRegex()
                if (!regex.containsMatchIn(uri.toString())) return null
                val matchResult = regex.find(uri.toString())
                // Digits too long for an Int give null rather than an error. Text after the id is
                // ignored because the pattern is searched, not fully matched.
                val lifestyleId =
                    matchResult?.groups?.get(1)?.value?.toIntOrNull() ?: return null
                return DeepLinkDestination.Lifestyle.Detail(
                    id = LifestyleArticleId(lifestyleId),
                    launcherId = getLauncherId(uri),
                )
            }
            else -> Unit
        }
        return null
    }
}
