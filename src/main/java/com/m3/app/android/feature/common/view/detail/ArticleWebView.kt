package com.m3.app.android.feature.common.view.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.navigator.CommonNavigator

/**
 * The web view inside [ArticleView]: it reports its scroll position to [scrollListeners], the
 * start, end and progress of a drag to [pageListeners], and the page's content height through
 * [JsBridge] (as [lastMaxScrollPosition]). Links go to the [UrlLoadingHandler] given with
 * [setClient]; without one a link into the app is opened through [commonNavigator].
 */
@SuppressLint("SetJavaScriptEnabled")
class ArticleWebView(context: Context, attrs: AttributeSet?) : ArticleWebViewBase(context, attrs) {

    companion object {
        /** [lastMaxScrollPosition] before the page has reported its height. */
        const val NO_POSITION = -1

        private const val BRIDGE_NAME = "ArticleView"
    }

    /** Called from the page's script with the content height in CSS px. */
    class JsBridge(@JvmField val webView: ArticleWebView) {
        @JavascriptInterface
        fun onContentHeightChanged(height: Int) {
            webView.post { webView.onContentHeightChanged(height) }
        }
    }

    lateinit var commonNavigator: CommonNavigator

    val pageListeners: MutableList<ArticleView.ScrollListener> = mutableListOf()

    /** Told when a page has finished loading. */
    val loadListeners: MutableList<ArticleView.ArticleViewListener> = mutableListOf()

    @JvmField
    val scrollListeners: MutableList<ArticleView.ScrollPositionListener> = mutableListOf()

    @JvmField
    var lastMaxScrollPosition = NO_POSITION

    /** True while more than one finger is down (a zoom): the whole gesture stays with the page. */
    var touchActive = false
        private set

    /** The vertical scroll kept while a full-screen video covers the page. */
    var savedScrollY = 0

    @JvmField
    val jsBridge = JsBridge(this)

    private var fullScreenVideoViewListener: ArticleView.FullScreenVideoViewListener? = null
    private var fileChooserListener: ArticleView.FileChooserListener? = null
    private var urlLoadingHandler: UrlLoadingHandler? = null

    /** The height of the scrollable content in pixels. */
    val verticalScrollRange: Int
        get() = computeVerticalScrollRange()

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(jsBridge, BRIDGE_NAME)
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleUrl(view, request.url)

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                lastMaxScrollPosition = NO_POSITION
            }

            override fun onPageFinished(view: WebView, url: String?) {
                view.evaluateJavascript("(() => document.body.scrollHeight)()", ScrollPositionCallback(this@ArticleWebView))
                loadListeners.toList().forEach { it.onLoadFinished() }
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                savedScrollY = scrollY
                fullScreenVideoViewListener?.onShowCustomView(view, callback)
            }

            override fun onHideCustomView() {
                fullScreenVideoViewListener?.onHideCustomView()
                post { scrollTo(scrollX, savedScrollY) }
            }
        }
    }

    /**
     * Turns the page's content height (CSS px) into the largest scroll position in pixels and
     * tells [scrollListeners] when it changed; e.g. 1000 at density 2.0 in a 600 px view gives
     * 1400, and short content gives 0.
     */
    fun onContentHeightChanged(height: Int) {
        val maxScrollPosition = maxOf((height * context.resources.displayMetrics.density).toInt() - this.height, 0)
        if (lastMaxScrollPosition != maxScrollPosition) {
            lastMaxScrollPosition = maxScrollPosition
            scrollListeners.toList().forEach { it.onScrollChanged(maxScrollPosition) }
        }
    }

    private fun handleUrl(view: WebView, uri: Uri): Boolean {
        val handler = urlLoadingHandler
        if (handler != null) {
            return handler.shouldOverrideUrlLoading(view, uri.toString())
        }
        return when (uri.scheme) {
            "http", "https" -> false
            else -> {
                commonNavigator.openUri(context, uri)
                true
            }
        }
    }

    fun setClient(handler: UrlLoadingHandler) {
        urlLoadingHandler = handler
    }

    fun setFullScreenVideoViewListener(listener: ArticleView.FullScreenVideoViewListener?) {
        fullScreenVideoViewListener = listener
    }

    fun setOnShowFileChooserListener(listener: ArticleView.FileChooserListener?) {
        fileChooserListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListeners.toList().forEach { it.onScrollPositionChanged(t) }
        pageListeners.toList().forEach { it.onScrolled((t - oldt).toFloat()) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> pageListeners.toList().forEach { it.onScrollStart() }
            MotionEvent.ACTION_POINTER_DOWN -> touchActive = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchActive = false
                pageListeners.toList().forEach { it.onScrollEnd() }
            }
        }
        return super.onTouchEvent(event)
    }
}
