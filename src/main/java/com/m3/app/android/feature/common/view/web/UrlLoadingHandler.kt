package com.m3.app.android.feature.common.view.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.navigator.CommonNavigator
import logging.AppLog

/**
 * Decides where a link tapped in one of the app's web views goes. A link into the app
 * (`m3com://m3comapp/...`) goes to the deep-link dispatch, which opens the screen it names; a web
 * page is left to [shouldOverrideUrlLoading]'s `handleDefault`; a link for another app (mail,
 * phone, store, ...) is handed to the system. Screens subclass it to take over links of their own
 * and open pages through [navigator].
 */
open class UrlLoadingHandler(
    protected val context: Context,
    protected val navigator: CommonNavigator,
    protected val deepLinkActionCreator: DeepLinkActionCreator,
) {
    /**
     * Returns true when the link was taken away from the web view, false to let it load the page.
     */
    open fun shouldOverrideUrlLoading(
        view: WebView,
        url: String,
        handleDefault: (Uri) -> Boolean = NeverOverrideUrlLoading,
    ): Boolean {
        val uri = Uri.parse(url)
        return when {
            uri.scheme == "m3com" && uri.host == "m3comapp" -> {
                deepLinkActionCreator.dispatchUri(uri, false, false)
                true
            }

            uri.scheme == "http" || uri.scheme == "https" -> handleDefault(uri)

            else -> {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    AppLog.e(e)
                }
                true
            }
        }
    }
}
