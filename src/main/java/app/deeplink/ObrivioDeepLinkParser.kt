/*
 * Turns a message link into a detail destination holding a service type, a message body id, the
 * launcher id and a parameter object built from the full URI.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType

class ObrivioDeepLinkParser : DeepLinkParser {
    override fun parse(uri: Uri): DeepLinkDestination? {
        if (getService(uri) != M3Service.OBRIVIO) return null

        /**
         * matchResult.groups[1] : サービス種別
         * matchResult.groups[2] : メッセージ ID
         */
        val regex = """^m3com://m3comapp/1040/([0-9a-zA-Z]+)/([0-9a-zA-Z]+).*$""".toRegex()
        // The whole string must match, but the trailing .* absorbs text after the second
        // alphanumeric run. So /abc/def-x keeps def as the body id. A first segment with a
        // non-alphanumeric character, or a missing second segment, gives null.
        if (!regex.matches(uri.toString())) return null
        val matchResult = regex.find(uri.toString())

        val serviceTypeValue = matchResult?.groups?.get(1)?.value ?: return null
        val serviceType = ObrivioServiceType.fromValue(serviceTypeValue)
        val articleId = matchResult.groups[2]?.value ?: return null

        return DeepLinkDestination.Obrivio.Detail(
            serviceType = serviceType,
            bodyId = ObrivioMessageBodyId(articleId),
            launcherId = getLauncherId(uri),
            projectPerformanceParameter = ProjectPerformanceParameter(uri = uri),
        )
    }
}
