/*
 * Decides how a WebView treats each navigation: the URL is normalized and classified by
 * UrlService, and each class goes to a matching handler such as deep-link dispatch, mail or dial
 * intents, external apps, the video screen or intent-scheme parsing. Subclasses supply the host
 * activity that starts these intents and can take over OTHER URLs, or any URL not yet handled,
 * through two open hooks. When nothing handles a URL but normalization changed it, the normalized
 * form is loaded into the WebView instead of the original. handleIntentSchemeUrl turns intent URLs
 * into a deep link, a browsable implicit intent, or a store page when no activity resolves it.
 */
package com.m3.app.android.webkit

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import com.m3.app.android.R
import com.m3.app.android.feature.common.view.video.VideoActivity
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.legacy_service.UrlService
import common.CommonHelper
import dispatch.UriDispatcher
import java.net.URISyntaxException

abstract class AbstractWebViewClient(
    protected val urlService: UrlService,
    protected val uriDispatcher: UriDispatcher,
    protected val deepLinkActionCreator: DeepLinkActionCreator,
    protected val commonHelper: CommonHelper
) : WebViewClient() {

    /**
     * Every intent launched here starts from this activity, and deep-link dispatch uses it too.
     */
    abstract fun getHostActivity(): FragmentActivity

    /**
     * Decides OTHER URLs only; returning true stops the WebView from loading the URL.
     */
    open fun handleDefaultUrl(normalizedUrl: String): Boolean = false

    /**
     * Checked for every URL after the type handlers, so it can claim a URL even when its handler
     * returned false.
     */
    open fun shouldHandleCustomUrl(normalizedUrl: String): Boolean = false

    /**
     * Returning true keeps the WebView from loading the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val referredUrl = urlService.normalizeUrl(url)
        val urlType = urlService.classifyUrl(referredUrl)

        val handled = when (urlType) {
            UrlService.UrlType.IGNORED -> false
            UrlService.UrlType.UNSUPPORTED -> false
            UrlService.UrlType.M3COMAPP -> {
                val uri = Uri.parse(referredUrl)
                // The lambda passed here routes the uri through uriDispatcher with the host
                // activity.
                deepLinkActionCreator.handle(uri, false, false, {
                    uriDispatcher.dispatch(getHostActivity(), uri, false)
                })
                true
            }
            UrlService.UrlType.MAILTO -> {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(referredUrl))
                try {
                    getHostActivity().startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    commonHelper.showError(
                        R.string.label_error,
                        R.string.msg_error_page_opening
                    )
                }
                true
            }
            UrlService.UrlType.PHONE_NUMBER -> {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(referredUrl))
                getHostActivity().startActivity(intent)
                true
            }
            UrlService.UrlType.EXTERNAL_APP -> {
                val intent = Intent(Intent.ACTION_VIEW, referredUrl.toUri())
                // Resolution is checked before starting, so a missing handler shows an error
                // instead of throwing.
                if (getHostActivity().packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                    commonHelper.showError(
                        R.string.label_error,
                        R.string.msg_error_page_opening
                    )
                } else {
                    getHostActivity().startActivity(intent)
                }
                true
            }
            UrlService.UrlType.UNIVERSAL_LINK -> {
                val uri = Uri.parse(referredUrl)
                deepLinkActionCreator.handle(uri, false, false, {
                    uriDispatcher.dispatch(getHostActivity(), uri, false)
                })
                true
            }
            UrlService.UrlType.INTENT -> {
                // The handler's result is ignored here; intent URLs always count as handled.
                handleIntentSchemeUrl(referredUrl)
                true
            }
            UrlService.UrlType.VIDEO -> {
                getHostActivity().startActivity(VideoActivity.createIntent(getHostActivity(), Uri.parse(referredUrl)))
                true
            }

            UrlService.UrlType.OTHER -> {
                handleDefaultUrl(referredUrl)
            }
            else -> false
        }

        // Example: if url A normalizes to B and nothing claims B, B is loaded and true is returned
        // so A is not loaded; if url already equals its normalized form, false lets the WebView
        // load it.
        return (handled || shouldHandleCustomUrl(referredUrl))
            .let { isHandled ->
                if (!isHandled && url != referredUrl) {
                    view.loadUrl(referredUrl)
                    true
                } else {
                    isHandled
                }
            }
    }

    /**
     * Returns true on every path, including a parse failure, so the WebView never loads an intent
     * URL itself.
     */
    open fun handleIntentSchemeUrl(url: String): Boolean {
        val intent = try {
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (e: URISyntaxException) {
            return true
        }

        val data = intent.data
        if (data != null
            && data.scheme == "m3com"
            && data.host == "m3comapp"
        ) {
            // Data with the m3com scheme and m3comapp host goes to the deep-link handler only. The
            // intent is not resolved or started below.
            deepLinkActionCreator.handle(data, false, false, {
                uriDispatcher.dispatch(getHostActivity(), data, false)
            })
            return true
        }

        // Restrict intents coming from web content to browsable, implicit targets.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null

        val packageManager = getHostActivity().packageManager
        if (packageManager.queryIntentActivities(intent, 0).isEmpty()) {
            // Any failure while reading the extra gives null, which then selects this app's
            // package name as referrer.
            val marketReferrer = try {
                intent.getStringExtra("market_referrer")
            } catch (e: Throwable) {
                null
            }
            val referrer = if (marketReferrer.isNullOrEmpty()) {
                getHostActivity().applicationContext.packageName
            } else {
                marketReferrer
            }

            // The intent's package names the app to look up in the store, and the referrer is
            // decoded before the builder encodes it again as a query parameter.
            val id = intent.`package`
            val uri = Uri.Builder()
                .scheme("market")
                .authority("details")
                .appendQueryParameter("id", id)
                .appendQueryParameter("referrer", Uri.decode(referrer))
                .build()
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            goToMarket.addCategory(Intent.CATEGORY_BROWSABLE)
            goToMarket.setPackage("com.android.vending")
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            getHostActivity().startActivity(goToMarket)
        } else {
            // Reached only when at least one activity resolves the restricted intent.
            getHostActivity().startActivity(intent)
        }

        return true
    }
}
