/*
 * Converts M3Service.ONE_POINT_DETAIL URIs into a OnePointDetail destination holding the numeric
 * e-detail id, a ProjectPerformanceParameter built from the uri, and getLauncherId(uri); other
 * URIs give null.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import kotlin.text.Regex

class OnePointDetailDeepLinkParser : DeepLinkParser {
    override fun parse(uri: Uri): DeepLinkDestination? {
        val service = getService(uri)
        if (service != M3Service.ONE_POINT_DETAIL) {
            return null
        }

        // Group 1 is the optional "onepoint/" segment, so the id is read from group 2:
        // .../1045/onepoint/77 and .../1045/77 both give 77.
        val m3OnePointDetail = Regex("^m3com://m3comapp/1045/(onepoint/)?([0-9]+).*$")
        val deepLink = if (m3OnePointDetail.matches(uri.toString())) {
            m3OnePointDetail.find(uri.toString())?.groups?.get(2)?.value?.toIntOrNull()?.let {
                DeepLinkDestination.OnePointDetail.Detail(
                    eDetailId = OnePointDetailEDetailId(value = it),
                    projectPerformanceParameter = ProjectPerformanceParameter(uri),
                    launcherId = getLauncherId(uri)
                )
            }
        } else {
            null
        }

        return deepLink
    }
}
