/*
 * Chrome client that hands every file-chooser request from the web page to a function supplied by
 * the caller, so the screen decides how files are picked.
 */
package com.m3.app.android.feature.lounge.top

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebChromeClient

class FileChooserChromeClient(
    val fileChooserCallback: (
        WebView?,
        ValueCallback<Array<Uri>>?,
        WebChromeClient.FileChooserParams?
    ) -> Boolean
) : AccompanistWebChromeClient() {
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // The Boolean goes back to WebView unchanged; under the WebChromeClient contract, true
        // means filePathCallback must later be invoked.
        return fileChooserCallback(webView, filePathCallback, fileChooserParams)
    }
}
