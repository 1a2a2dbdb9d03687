package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import kotlin.text.Regex

class ElvaRexDeepLinkParser : DeepLinkParser {
    override fun parse(uri: Uri): DeepLinkDestination? {
        val service = getService(uri)
        if (service != M3Service.ELVAREX) {
            return null
        }

        // Both patterns use matches, so the whole URI string must fit them; the trailing .* lets a
        // query or further path follow the captured digits.
        val m3ElvaRexWriterDetail = Regex("^m3com://m3comapp/1054/authors/(\\d+).*$")
        val m3ElvaRexDetail = Regex("^m3com://m3comapp/1054/(\\d+).*$")
        val deepLink = when {
            m3ElvaRexWriterDetail.matches(uri.toString()) -> {
                // Once this branch is chosen, digits too large for Int make toIntOrNull return
                // null, and the result is null without trying the article pattern.
                m3ElvaRexWriterDetail.find(uri.toString())?.groups?.get(1)?.value?.toIntOrNull()
                    ?.let {
                        DeepLinkDestination.ElvaRex.WriterDetail(
                            ElvaRexWriterId(
                                value = it,
                            ),
                            launcherId = getLauncherId(uri),
                        )
                    }
            }
            m3ElvaRexDetail.matches(uri.toString()) -> {
                m3ElvaRexDetail.find(uri.toString())?.groups?.get(1)?.value?.toIntOrNull()
                    ?.let {
                        DeepLinkDestination.ElvaRex.Detail(
                            ElvaRexArticleId(value = it),
                            launcherId = getLauncherId(uri),
                        )
                    }
            }
            else -> {
                null
            }
        }

        return deepLink
    }
}
