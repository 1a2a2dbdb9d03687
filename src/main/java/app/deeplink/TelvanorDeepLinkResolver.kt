/*
 * Resolves TELVANOR links whose path is /1042/[entry/][cppGroupId/]<number> into a customize-area
 * source. The number is a conference id unless the cppGroupId/ segment is present, in which case
 * it is a group id and entry/ sets doEntry. Both sources carry performance parameters built from
 * the whole URI.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceId

class TelvanorDeepLinkResolver : DeepLinkParser {

    override fun parse(uri: Uri): DeepLinkDestination? {
        if (getService(uri) != M3Service.TELVANOR) return null
        // Only the path is matched, and it is anchored at both ends, so a trailing slash or an
        // extra segment yields null.
        val matchResult = PATH_PATTERN.find(uri.path ?: return null) ?: return null
        val value = matchResult.groups[3]?.value?.toIntOrNull() ?: return null
        // A "cppGroupId/" segment marks the number as a group id instead of a conference id
        val projectId = if (matchResult.groups[2] == null) value else null
        val groupId = if (matchResult.groups[2] != null) value else null
        // isEntry reaches only the group source, so /1042/entry/77 opens conference 77 without the
        // entry flag.
        val isEntry = matchResult.groups[1] != null
        val launcherId = getLauncherId(uri)
        // Exactly one of projectId and groupId is non-null here, so the else branch is not
        // reached.
        return when {
            projectId != null -> DeepLinkDestination.CustomizeArea.CustomizeAreaSource.FromId(
                telvanorConferenceId = TelvanorConferenceId(projectId),
                projectPerformanceParameter = ProjectPerformanceParameter(uri),
                launcherId = launcherId
            )
            groupId != null -> DeepLinkDestination.CustomizeArea.CustomizeAreaSource.FromGpid(
                cppGroupId = CustomizeAreaGroupId(groupId),
                doEntry = isEntry,
                projectPerformanceParameter = ProjectPerformanceParameter(uri),
                launcherId = launcherId
            )
            else -> null
        }
    }

    companion object {
        /**
         * The segments must come in the order entry/ then cppGroupId/. For example,
         * /1042/entry/cppGroupId/9 gives group 9 with doEntry true, while /1042/cppGroupId/entry/9
         * does not match.
         */
        val PATH_PATTERN =
            Regex("^/1042/(entry/)?(cppGroupId/)?(\\d+)$")
    }
}
