/*
 * Checks the service, then reads a numeric content id and an optional numeric category id from the
 * start of the URI string. The id becomes the path of an https detail URL, and the category only
 * chooses its host.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId
import com.m3.app.android.domain.deeplink.DeepLinkDestination

/**
 * Ixnenix links do not open in-app screens; they are rewritten to an https detail page.
 */
class IxnenixDeepLinkParser : DeepLinkParser {
    override fun parse(uri: Uri): DeepLinkDestination? {
        if (getService(uri) != M3Service.IXNENIX) {
            return null
        }

        /**
         * matchResult.groups[1] : 記事ID
         * matchResult.groups[2] : カテゴリID
         */
        val regex = """^m3com://m3comapp/1058/([0-9]+)(?:/category/)?([0-9]+)?""".toRegex()
        if (!regex.containsMatchIn(uri.toString())) return null
        val matchResult = regex.find(uri.toString())

        val id = matchResult?.groups?.get(1)?.value?.toIntOrNull()?.let { IxnenixContentId(it) } ?: return null
        val category = matchResult.groups[2]?.value?.toIntOrNull()

        // Only a category that fromValue resolves to Lifestyle selects the lifestyle host. A
        // missing, unknown or other category keeps the main host, so id 42 with no category
        // becomes /detail/42 on the main host.
        val uriPrefix = if (category?.let { IxnenixCategoryId.fromValue(it) } == IxnenixCategoryId.Lifestyle) {
            "lifestyle.ixnenix.m3.com"
        } else {
            "ixnenix.m3.com"
        }
        return DeepLinkDestination.Url2.Detail(Uri.parse("https://$uriPrefix/detail/${id.value}"))
    }
}
