/*
 * Resolves /1043 poll links without checking the service first. Vote and result forms with a
 * numeric id become web destinations whose address comes from buildUrl. Any other /1043 link opens
 * the ENQUETE tab with an optional category. The tab pattern accepts any suffix, so it is checked
 * last and catches what the first two miss.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.enquete.model.EnqueteCategoryId
import com.m3.app.android.feature.chiken.top.buildUrl

class PollDeepLinkResolver : DeepLinkParser {

    override fun parse(uri: Uri): DeepLinkDestination? {
        val pattern = "^m3com://m3comapp/1043/vote/(\\d+).*$".toRegex()
        val pattern2 = "^m3com://m3comapp/1043/result/(\\d+).*$".toRegex()
        val pattern3 = "^m3com://m3comapp/1043(?:/category(?:/(\\d+))?)?.*$".toRegex()

        return when {
            pattern.matches(uri.toString()) -> {
                // An id that overflows Int makes parse return null at once, instead of falling
                // through to the tab branch.
                val id = pattern.find(uri.toString())?.groups?.get(1)?.value?.toIntOrNull() ?: return null
                val url = buildUrl(id, "https://www.medportal.example/research/polls/vote/")
                // A null from buildUrl makes the whole parse return null.
                if (url != null) DeepLinkDestination.Poll.Vote(url, getLauncherId(uri)) else null
            }
            pattern2.matches(uri.toString()) -> {
                val id = pattern2.find(uri.toString())?.groups?.get(1)?.value?.toIntOrNull() ?: return null
                val url = buildUrl(id, "https://www.medportal.example/research/polls/result/")
                if (url != null) DeepLinkDestination.Poll.Result(url, getLauncherId(uri)) else null
            }
            pattern3.matches(uri.toString()) -> {
                val groups = pattern3.find(uri.toString())?.groups
                // Group 1 is set only for /category/<digits>, so .../1043/category/5 gives 5.
                // Links such as .../1043, .../1043/category/abc or .../1043/vote/abc fall back to
                // EnqueteCategoryId.ThreeId.value.
                val id = groups?.get(1)?.value?.toIntOrNull()
                    ?: EnqueteCategoryId.ThreeId.value
                DeepLinkDestination.Tab(
                    service = M3Service.ENQUETE,
                    categoryId = id
                )
            }
            else -> null
        }
    }
}
