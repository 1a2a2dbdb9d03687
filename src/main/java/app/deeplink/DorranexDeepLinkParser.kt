/*
 * Turns URIs that getService maps to M3Service.DORRANEX into one of four Dorranex destinations,
 * and returns null for every other URI. After the first path segment is dropped, the next segment
 * picks the route: "vdetail", "registermr" and "registermymr" each need two more segments, and any
 * other value is itself read as an id followed by one more segment. Every route attaches
 * getLauncherId(uri) and a ProjectPerformanceParameter built from the same uri.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.dorranex.model.DorranexClientId
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.dorranex.model.DorranexMrId

class DorranexDeepLinkParser : DeepLinkParser {
    override fun parse(uri: Uri): DeepLinkDestination? {
        val service = getService(uri)
        if (service != M3Service.DORRANEX) {
            return null
        }

        // Skips the first path segment, so a path /x/vdetail/abc/42 becomes [vdetail, abc, 42];
        // any segments past the third are ignored.
        val pathSegment = uri.pathSegments.drop(1)
        val mainSegmentStr = pathSegment.getOrNull(0) ?: return null
        // Either later segment may be absent; each branch decides which of them it requires and
        // returns null when one is missing.
        val mrIdStr = pathSegment.getOrNull(1)
        val eDetailIdStr = pathSegment.getOrNull(2)

        val deepLink = when (mainSegmentStr) {
            "vdetail" -> {
                if (mrIdStr == null) {
                    return null
                }
                if (eDetailIdStr == null) {
                    return null
                }
                DeepLinkDestination.Dorranex.VDetail(
                    clientId = DorranexClientId(mrIdStr),
                    bodyId = DorranexMessageBodyId(eDetailIdStr),
                    launcherId = getLauncherId(uri),
                    projectPerformanceParameter = ProjectPerformanceParameter(uri)
                )
            }

            "registermr" -> {
                if (mrIdStr == null) {
                    return null
                }
                if (eDetailIdStr == null) {
                    return null
                }
                DeepLinkDestination.Dorranex.UnregisteredEDetail(
                    mrId = DorranexMrId(mrIdStr),
                    registeredFrom = eDetailIdStr,
                    launcherId = getLauncherId(uri),
                    projectPerformanceParameter = ProjectPerformanceParameter(uri)
                )
            }

            "registermymr" -> {
                if (mrIdStr == null) {
                    return null
                }
                if (eDetailIdStr == null) {
                    return null
                }
                DeepLinkDestination.Dorranex.UnregisteredVDetail(
                    clientId = DorranexClientId(mrIdStr),
                    registeredFrom = eDetailIdStr,
                    launcherId = getLauncherId(uri),
                    projectPerformanceParameter = ProjectPerformanceParameter(uri)
                )
            }

            else -> {
                // In the fallback the first segment is the mr id and the second is the body id, so
                // /x/abc/42 yields EDetail(mrId abc, bodyId 42), while a lone /x/abc returns null.
                if (mrIdStr == null) {
                    return null
                }
                DeepLinkDestination.Dorranex.EDetail(
                    mrId = DorranexMrId(mainSegmentStr),
                    bodyId = DorranexMessageBodyId(mrIdStr),
                    launcherId = getLauncherId(uri),
                    projectPerformanceParameter = ProjectPerformanceParameter(uri)
                )
            }
        }

        return deepLink
    }
}
