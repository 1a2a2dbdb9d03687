package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.news.model.NewsArticleId
import kotlin.text.Regex

class NewsDeepLinkParser : DeepLinkParser {
    override fun parse(uri: Uri): DeepLinkDestination? {
        val service = getService(uri)
        if (service != M3Service.NEWS) {
            return null
        }

        // Group 1 holds the article number in both forms: .../1027/medical/555 and .../1027/555
        // both give 555, and digits beyond Int range give null.
        val m3NewsDetail =
            Regex("^m3com://m3comapp/1027(?:/medical|/nonmedical)?/(\\d+)/?")
        val deepLink = if (m3NewsDetail.containsMatchIn(uri.toString())) {
            m3NewsDetail.find(uri.toString())?.groups?.get(1)?.value?.toIntOrNull()?.let {
                DeepLinkDestination.News.Detail(
                    id = NewsArticleId(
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
