/*
 * Parser helpers: the launcher id falls back to Unknown, and the service comes from a numeric
 * first path segment, otherwise null.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId

internal fun DeepLinkParser.getLauncherId(uri: Uri): LauncherId =
    LauncherId.fromUri(uri) ?: LauncherId.Unknown

internal fun DeepLinkParser.getService(uri: Uri): M3Service? =
    uri.pathSegments.firstOrNull()?.toIntOrNull()?.let { M3Service.findByServiceId(it) }
