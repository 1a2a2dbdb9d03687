package com.m3.app.android.domain.legacy_service

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.m3.app.android.domain.deeplink.DeepLinkConstants
import com.m3.app.android.domain.eop.LauncherId
import io.reactivex.Single
import java.net.URL

/**
 * Sorts the links of the app's web views: app links (m3com://m3comapp), mail, phone and intent
 * links, links to a video file (played in the video screen), pages of the app's own hosts (its
 * universal links), other apps' schemes, and web pages.
 */
class UrlServiceImpl(private val context: Context) : UrlService {

    override fun normalizeUrl(url: String): String = url.trim()

    override fun classifyUrl(url: String): UrlService.UrlType {
        val uri = Uri.parse(url)
        return when (uri.scheme?.lowercase()) {
            "m3com" -> if (uri.host == "m3comapp") UrlService.UrlType.M3COMAPP else UrlService.UrlType.EXTERNAL_APP
            "mailto" -> UrlService.UrlType.MAILTO
            "tel" -> UrlService.UrlType.PHONE_NUMBER
            "intent" -> UrlService.UrlType.INTENT
            "http", "https" ->
                if (uri.lastPathSegment?.substringAfterLast('.', "")?.lowercase() in VIDEO_EXTENSIONS) UrlService.UrlType.VIDEO
                else if (DeepLinkConstants.AppLinkHost.entries.any { it.value == uri.host }) UrlService.UrlType.UNIVERSAL_LINK
                else UrlService.UrlType.OTHER
            else -> UrlService.UrlType.EXTERNAL_APP
        }
    }

    override fun isHandled(uri: Uri): Boolean = classifyUrl(uri.toString()) != UrlService.UrlType.OTHER

    override fun isExternalUri(uri: Uri): Boolean = classifyUrl(uri.toString()) == UrlService.UrlType.EXTERNAL_APP

    override fun openUri(uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun fetchUrl(url: String): Single<String> = Single.fromCallable { URL(url).readText() }

    override fun resolveUri(appUri: Uri): Uri = appUri

    override fun getLauncherId(uri: Uri): LauncherId = LauncherId.fromUri(uri) ?: LauncherId.Unknown

    // Nothing is cached.
    override fun clearCache() = Unit

    private companion object {
        // The container formats the platform's video player plays.
        val VIDEO_EXTENSIONS = setOf("mp4", "m4v", "3gp", "webm", "mkv", "m3u8")
    }
}
