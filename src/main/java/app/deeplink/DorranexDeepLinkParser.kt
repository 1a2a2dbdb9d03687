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
        val service = uri.service
        if (service != M3Service.DORRANEX) {
            return null
        }

        val pathSegment = uri.pathSegments.drop(1)
        val mainSegmentStr = pathSegment.getOrNull(0) ?: return null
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
                DeepLinkDestination.Dorranex.DorranexVDetail(
                    clientId = DorranexClientId(mrIdStr),
                    messageBodyId = DorranexMessageBodyId(eDetailIdStr),
                    launcherId = uri.launcherId,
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
                DeepLinkDestination.Dorranex.DorranexUnregisteredEDetail(
                    mrId = DorranexMrId(mrIdStr),
                    messageBodyId = eDetailIdStr,
                    launcherId = uri.launcherId,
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
                DeepLinkDestination.Dorranex.DorranexUnregisteredVDetail(
                    clientId = DorranexClientId(mrIdStr),
                    messageBodyId = eDetailIdStr,
                    launcherId = uri.launcherId,
                    projectPerformanceParameter = ProjectPerformanceParameter(uri)
                )
            }

            else -> {
                if (mrIdStr == null) {
                    return null
                }
                DeepLinkDestination.Dorranex.DorranexEDetail(
                    messageBodyId = DorranexMessageBodyId(mrIdStr),
                    mrId = DorranexMrId(mainSegmentStr),
                    launcherId = uri.launcherId,
                    projectPerformanceParameter = ProjectPerformanceParameter(uri)
                )
            }
        }

        return deepLink
    }
}
