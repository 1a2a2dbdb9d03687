/*
 * Turns a web view download request into a navigator call that opens the download URL. The user
 * agent, content disposition, MIME type and length are not used.
 */
package com.m3.app.feature.telvanor.detail

import android.content.Context
import android.net.Uri
import android.webkit.DownloadListener
import com.m3.app.android.navigator.CommonNavigator

class TelvanorDownloadListener(private val downloader: CommonNavigator, private val context: Context) : DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        val uri = Uri.parse(url)
        downloader.openUri(context, uri)
    }
}
