/*
 * Shows one message: header views bound from a MslkunMessage, the body page in a WebView, a
 * customize-area block and a banner requested after each page load. The views and services must be
 * assigned, and setupWebView called, before k(true) runs, because the WebView client and the
 * banner click are installed there. k(true) resets the banner, fetches the message, which binds
 * the header and then loads the page, and separately fetches the customize area. When a page
 * finishes, the client marks the message read and fetches the banner area, which is kept in
 * customizeArea for the banner click. A failed message fetch shows a dialog through the MslkunHost
 * activity.
 */
package com.m3.app.android.app.mslkun

import android.app.AlertDialog
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.google.common.base.Optional
import com.m3.app.android.R
import com.m3.app.android.WebActivity_
import com.m3.app.android.app.BaseFragment
import com.m3.app.android.app.CustomizeAreaView
import com.m3.app.android.app.WebViewHelper
import com.m3.app.android.app.dorranex.PointBadgeViewFactory
import com.m3.app.android.client.CustomizeAreaClient
import com.m3.app.android.client.MslkunClient
import com.m3.app.android.model.CustomizeArea
import com.m3.app.android.model.eop.EopEvent
import com.m3.app.android.model.mslkun.MslkunMessage
import com.m3.app.android.service.CookieService
import com.m3.app.android.service.CustomizeAreaService
import com.m3.app.android.service.DownloadService
import com.m3.app.android.service.EopUserTracker
import com.m3.app.android.service.MslkunService
import com.m3.app.android.service.UriDispatcher
import com.m3.app.android.service.UrlService
import com.m3.app.android.util.AutoDisposeUtils
import com.m3.app.android.util.ImpressionTracker
import com.m3.app.android.util.Logger
import com.m3.app.android.util.UriUtils
import com.m3.app.android.view.CustomizeAreaShownListener
import com.m3.app.android.view.ObservableScrollView
import com.m3.app.android.view.OnScrollChangedListener
import com.m3.app.android.webkit.AppWebViewClient
import com.m3.app.android.webkit.FullscreenChromeClient
import com.m3.app.android.webkit.VideoEnabledWebView
import io.reactivex.android.schedulers.AndroidSchedulers
import org.threeten.bp.format.DateTimeFormatter

/**
 * Every lateinit field must be assigned before setupWebView or k(true) runs, because reading one
 * earlier throws UninitializedPropertyAccessException.
 */
open class MslkunFragment : BaseFragment() {
    /**
     * loadMslkunMessage replaces this with the fetched message but keeps pageContext and mkepToken
     * from the value held before the fetch.
     */
    lateinit var mslkunMessage: MslkunMessage

    lateinit var scrollView: ObservableScrollView

    lateinit var mrImageView: SimpleDraweeView

    lateinit var vDetailLabelView: TextView

    lateinit var mslNameView: TextView

    lateinit var mslCompanyNameView: TextView

    lateinit var timeView: TextView

    lateinit var pointLayout: FrameLayout

    lateinit var titleView: TextView

    lateinit var webView: VideoEnabledWebView

    lateinit var customizeAreaView: CustomizeAreaView

    lateinit var bottomPadding: View

    lateinit var unreadMessageZeroBanner: Button

    /**
     * Passed with messageBodyId after the pattern mslkun_%d_view_%s in the page-view event that
     * loadPage sends.
     */
    var pageIndex: Int = 0

    lateinit var mslkunClient: MslkunClient

    lateinit var customizeAreaClient: CustomizeAreaClient

    lateinit var commonHelper: WebViewHelper

    lateinit var urlService: UrlService

    lateinit var eopUserTracker: EopUserTracker

    lateinit var uriDispatcher: UriDispatcher

    lateinit var mslkunService: MslkunService

    lateinit var downloadService: DownloadService

    lateinit var customizeAreaService: CustomizeAreaService

    lateinit var cookieService: CookieService

    /**
     * Gets the customize area view in showCustomizeArea; checkImpressions is called there and on
     * each scroll change, each time only when w0() returns true.
     */
    private val viewTracker = ImpressionTracker()
    /**
     * Set only by loadUnreadZeroBanner and cleared by k(true); the banner click does nothing while
     * it is null.
     */
    private var customizeArea: CustomizeArea? = null

    /**
     * Installs the chrome client, the download handling, the page client and the banner click; run
     * it before a page loads so that onPageFinished can mark the message read.
     */
    fun setupWebView() {
        commonHelper.configureWebView(webView)

        setupVideoEnabledWebChromeClient()

        // Only the URL, content disposition and MIME type reach downloadService; the user agent
        // and content length are dropped.
        webView.setDownloadListener { s: String, _: String, contentDisposition: String, mimeType: String, _: Long ->
            downloadService.download(s, contentDisposition, mimeType, true)
        }

        webView.setWebViewClient(object : AppWebViewClient(urlService, uriDispatcher, commonHelper) {
            override fun getHostActivity(): FragmentActivity = requireActivity()
            // Runs for every completed load in this WebView, so markAsRead and the banner request
            // can run more than once for one message.
            override fun onPageFinished(view: WebView, url: String) {
                mslkunService.markAsRead(mslkunMessage.messageHeaderId)

                loadUnreadZeroBanner()
            }
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                // INVISIBLE hides the failed page but keeps its space in the layout.
                view.visibility = View.INVISIBLE
            }

            // Looks at every resource request; a query scrollUpByNative=true scrolls the outer
            // scroll view to the top, and the request itself still goes through the base client.
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                with(request.url) {
                    if (isScrollUpOverrideUri(this)) {
                        // shouldInterceptRequest is called off the main thread, so the scroll is
                        // posted to the view's UI queue.
                        scrollView.post { scrollView.fullScroll(View.FOCUS_UP)}
                    }
                }
                return super.shouldInterceptRequest(view, request)
            }

            // When the base client does not handle the URL, a DOWNLOAD URL returns false so the
            // WebView handles it, and any other URL opens in a new WebActivity with the Mslkun
            // theme; returning true keeps this WebView on its page.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val isOverrided = super.shouldOverrideUrlLoading(view, url)
                if (!isOverrided) {
                    when (urlService.getUrlType(url)) {
                        UrlService.UrlType.DOWNLOAD -> return false
                        else -> WebActivity_.intent(getHostActivity()).url(url).themeResId(R.style.AppTheme_Mslkun).fromWebView(true).start()
                    }
                }
                return true
            }

            /**
             * uriの引数からWebviewをスクロールアップするか判定します
             */
            private fun isScrollUpOverrideUri(uri: Uri): Boolean {
                // Opaque URIs such as mailto: have no query to read; a missing parameter gives
                // false, and so do the values "false" or "0" under Uri rules.
                if(uri.isHierarchical) {
                    return uri.getBooleanQueryParameter("scrollUpByNative", false)
                }
                return false
            }
        })

        // customizeArea is read at click time, so a click before loadUnreadZeroBanner succeeds, or
        // after k(true) clears it, does nothing.
        unreadMessageZeroBanner.setOnClickListener {
            customizeArea?.let {
                customizeAreaService.open(activity, it, "m3comapp_22_2")
            }
        }
    }

    override fun k(visible: Boolean) {
        // Does nothing for false; each true call hides the banner and padding, drops the stored
        // area and fetches the message and customize area again.
        if (!visible) return
        unreadMessageZeroBanner.visibility = View.GONE
        bottomPadding.visibility = View.GONE
        customizeArea = null
        loadMslkunMessage()
        loadCustomizeArea()
    }

    /**
     * Rebinds the header from the message already held, with no network call and no page load.
     */
    fun refresh() {
        bindMessage(mslkunMessage)
    }

    private fun loadMslkunMessage() {
        // Captured before the fetch replaces mslkunMessage, so loadPage uses the URL held
        // beforehand and falls back to the fetched messageUrl only if this one is empty.
        val cachedMessageUrl = mslkunMessage.messageUrl

        mslkunClient.getMessage(mslkunMessage.messageBodyId)
                .a(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtils.disposeOnDestroy(this))
                .subscribe({ message ->
                    mslkunMessage = message.copy(pageContext = mslkunMessage.pageContext, mkepToken = mslkunMessage.mkepToken)
                    bindMessage(mslkunMessage)
                    loadPage(mslkunMessage, cachedMessageUrl)
                }, { throwable ->
                    Logger.logThrowable(throwable)
                    // The dialog appears only when the activity is a MslkunHost.
                    showErrorDialog()
                })
    }

    private fun bindMessage(message: MslkunMessage) {
        with(message) {
            mrImageView.setImageURI(mslPictureUrl)
            mslNameView.text = mslName
            mslCompanyNameView.text = companyName
            // The display pattern comes from R.string.format_date, so it is changed in resources,
            // not in code.
            timeView.text = sendTime.format(DateTimeFormatter.ofPattern(getString(R.string.format_date)))
            // Each bind creates a new badge view with the read and contents points and adds it to
            // pointLayout.
            with(PointBadgeViewFactory.create(activity)) {
                setPoints(readActivityPoints, contentsActivityPoints)
                pointLayout.addView(this)
            }
            titleView.text = title
            vDetailLabelView.text = serviceLabel
            // An empty serviceLabel hides the label with GONE, so it takes no space.
            vDetailLabelView.visibility = if (serviceLabel.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun loadPage(message: MslkunMessage, url: String) {
        // Cookies are set up before loadUrl so the first request of the page can carry them.
        cookieService.setupCookies()

        val stringOptions = mapOf(
                "mkep" to Optional.b(message.mkepToken),
                "pageContext" to Optional.b(message.pageContext))

        // A non-empty cached URL wins; for example an empty cached URL loads the fetched
        // messageUrl instead.
        val target = if (url.isNotEmpty()) url else message.messageUrl
        val uri = Uri.parse(target).let { UriUtils.updateQueryParameters(it, stringOptions) }
        // The mkep and pageContext values are written as query parameters first, then urlService
        // converts the whole URI.
        val convertedUriString = urlService.convertUri(uri).toString()

        Logger.log(String.format("load: %s", convertedUriString))

        webView.loadUrl(convertedUriString)

        eopUserTracker.track(EopEvent.PAGE_VIEW,
            "m3comapp_22_2",
            "mslkun_%d_view_%s",
            pageIndex, message.messageBodyId)
    }

    /**
     * Only when the activity is a MslkunHost does the WebView get a FullscreenChromeClient built
     * from the host's two layouts; otherwise no chrome client is set here and onToggledFullscreen
     * is never wired.
     */
    private fun setupVideoEnabledWebChromeClient() {
        activity?.let { it as? MslkunHost }
                ?.let {
                    FullscreenChromeClient(
                            it.getNonVideoLayout(),
                            it.getVideoLayout(),
                            webView,
                            scrollView)
                }
                ?.let {
                    it.setOnToggledFullscreenListener(this::onToggledFullscreen)
                    webView.webChromeClient = it
                }
    }

    private fun loadCustomizeArea() {
        // Success binds the area; an error is only logged and leaves the view as it was; the
        // completion callback hides customizeAreaView.
        customizeAreaClient.getCustomizeArea(CustomizeAreaClient.DisplaySite.MslkunDetail01, "m3comapp_22_2")
                .a(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtils.disposeOnDestroy(this))
                .subscribe({ showCustomizeArea(it) },
                        Logger::e,
                        { customizeAreaView.visibility = View.GONE })
    }

    private fun loadUnreadZeroBanner() {
        // On success it stores the area for the banner click, shows the banner and shows
        // bottomPadding; errors go only to ErrorLogger.
        customizeAreaClient.getCustomizeArea(CustomizeAreaClient.DisplaySite.UnreadMessageZeroMslkun, "m3comapp_22_2")
                .a(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtils.disposeOnDestroy(this))
                .subscribe({
                    customizeArea = it
                    showUnreadBanner(it)
                    bottomPadding.setVisibility(View.VISIBLE)
                }, ErrorLogger)
    }

    private fun showUnreadBanner(customizeArea: CustomizeArea) {
        unreadMessageZeroBanner.text = customizeArea.text
        unreadMessageZeroBanner.setVisibility(View.VISIBLE)
        // An impression is sent each time the banner is shown, so repeated page loads send
        // repeated impressions.
        customizeAreaClient.sendImpression(customizeArea)
    }

    private fun showCustomizeArea(customizeArea: CustomizeArea) {
        // Clearing before binding stops content from an earlier area from staying on screen; the
        // click listener captures this call's area.
        customizeAreaView.clear()
        customizeAreaView.bind(customizeArea)
        customizeAreaView.setVisibility(View.VISIBLE)
        customizeAreaView.setOnClickListener {
            customizeAreaService.open(activity, customizeArea, "m3comapp_22_2")
        }
        // When the view counts as shown, both an impression and a VIEW event for customize_area
        // are sent.
        viewTracker.track(customizeAreaView, object : CustomizeAreaShownListener {
            override fun onShown() {
                customizeAreaClient.sendImpression(customizeArea)
                eopUserTracker.track(EopEvent.VIEW,
                        "m3comapp_22_2",
                        "customize_area")
            }
        })
        // Checks once right away, since the view may already be on screen before any scroll
        // happens.
        if (w0()) {
            viewTracker.checkImpressions()
        }
        scrollView.setOnScrollChangedListener(object : OnScrollChangedListener{
            override fun onScrollChanged(l: Int, t: Int, oldL: Int, oldT: Int) {
                if (w0()) {
                    viewTracker.checkImpressions()
                }
            }
        })
    }

    private fun showErrorDialog() {
        // Both OK and cancel call the host's onErrorDialogClosed, so the host handles either way
        // of closing the same way.
        activity?.let { it as? MslkunHost }?.let {
            val builder = AlertDialog.Builder(it)
            with(builder) {
                setTitle(R.string.label_confirm)
                setMessage(R.string.msg_error_other)
                setPositiveButton(R.string.label_ok, ConfirmClickListener(it))
                setOnCancelListener(CancelClickListener(it))
            }
            builder.show()
        }
    }

    private fun onToggledFullscreen(fullscreen: Boolean) {
        val window = requireActivity().window
        with(window) {
            val params = attributes
            // Entering fullscreen adds FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON and dims the system
            // bars with LOW_PROFILE.
            if (fullscreen) {
                params.flags = params.flags or
                        WindowManager.LayoutParams.FLAG_FULLSCREEN or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
            } else {
                // AND with the inverse of both flags clears just those two bits and leaves every
                // other window flag as it was.
                params.flags = params.flags and
                        (WindowManager.LayoutParams.FLAG_FULLSCREEN or
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON).inv()
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
            // Assigning attributes back is what makes the window apply the changed flags; editing
            // params alone has no effect.
            attributes = params
        }
    }
}
