/*
 * A FrameLayout that hosts an ArticleWebView and lets callers attach a header view above and a
 * footer view below the page content; both are ordinary child views that are moved with
 * translationY as the WebView scrolls. Header and footer heights are pushed into the page as body
 * padding through JavaScript, so the page content leaves room for them. Scroll-position callbacks
 * from the WebView move both views, and layout changes of either view re-run the padding update.
 * Touch handling intercepts drags once they pass the touch slop and forwards them to the WebView.
 * Coroutines launched here are tied to a SupervisorJob that is recreated on each attach and
 * cancelled on detach.
 */
package com.m3.app.android.feature.common.view.detail

import android.animation.ObjectAnimator
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Property
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.isGone
import com.m3.app.android.R
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ArticleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0, 0), CoroutineScope {
    /**
     * Main.immediate runs a launch started on the main thread at once, up to its first suspension;
     * the scope is read on every launch, so the job swapped in by onAttachedToWindow is picked up.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main.immediate

    companion object {
        /**
         * 等待 WebView 的可滚动高度就绪，最多重试 31 次，每次间隔 100ms
         */
        private suspend fun updateFooterPosition(view: ArticleView, scrollPosition: Int) {
            val footer = view.footerView ?: return
            var i = 0
            // A scroll range of zero or less means the page has not laid out yet; after the
            // retries run out, the code goes on with whatever range it has.
            while (i < 31 && view.webView.verticalScrollRange <= 0) {
                delay(100)
                ++i
            }
            // Example: scrollPosition 300, scroll range 3000, footer height 150 gives translationY
            // -300 + 3000 - 150 = 2550.
            footer.translationY =
                -scrollPosition.toFloat() + view.webView.verticalScrollRange - footer.measuredHeight
        }

        /**
         * Loads the markup with no history URL, so relative links inside it resolve against
         * baseUrl.
         */
        fun loadHtml(view: ArticleView, data: String, baseUrl: String) {
            view.webView.loadDataWithBaseURL(
                baseUrl,
                data,
                "text/html",
                "utf8",
                null
            )
        }
    }

    /**
     * Lets ObjectAnimator drive a WebView's vertical scroll; set keeps the current scrollX and
     * changes only scrollY.
     */
    class ScrollYProperty(type: Class<Int>?, name: String?) : Property<WebView, Int>(type, name) {
        override fun get(webView: WebView) = webView.scrollY
        override fun set(webView: WebView, value: Int) {
            webView.scrollTo(webView.scrollX, value)
        }
    }

    interface FullScreenVideoViewListener {
        fun onShowCustomView(
            view: View,
            callback: WebChromeClient.CustomViewCallback
        )

        fun onHideCustomView()
    }

    interface FileChooserListener

    /** Told when the article's page has finished loading. */
    interface ArticleViewListener {
        fun onLoadFinished()
    }

    fun addListener(listener: ArticleViewListener) {
        webView.loadListeners.add(listener)
    }

    fun removeListener(listener: ArticleViewListener) {
        webView.loadListeners.remove(listener)
    }

    fun addScrollListener(scrollListener: ScrollListener) {
        webView.pageListeners.add(scrollListener)
    }

    fun addScrollPositionListener(scrollListener: ScrollPositionListener) {
        webView.scrollListeners.add(scrollListener)
    }

    fun removeScrollPositionListener(scrollListener: ScrollPositionListener) {
        webView.scrollListeners.remove(scrollListener)
    }

    abstract class ScrollListener {
        open fun onScrollStart() {}

        open fun onScrollEnd() {}

        open fun onScrolled(offset: Float) {}
    }

    abstract class ScrollPositionListener {
        open fun onScrollPositionChanged(position: Int) {}

        open fun onScrollChanged(translation: Int) {}
    }

    private val headerLayoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        updateHeaderLayout()
    }

    private val footerLayoutListener = FooterLayoutListener(this)

    /**
     * Lazy, because the WebView exists only after the inflate call in init has run.
     */
    private val webViewLazy = lazy {
        findViewById<ArticleWebView>(R.id.web_view)!!
    }

    /** 界面触摸坐标轴 Y */
    private var touchY = 0f
    /**
     * True once the current intercepted drag has had its synthetic ACTION_DOWN sent to the
     * WebView; reset on UP or CANCEL.
     */
    private var touchForwarded = false

    /** 滑动事件阈值（距离不足 touchSlop 的滑动被判定为 Click） */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /** onScrollChangedListener 用于响应 WebView 的滚动事件 */
    private val onScrollChangedListener = object : ScrollPositionListener() {
        override fun onScrollChanged(translation: Int) {
            val footer = footerView ?: return
            // Example: scrollY 500, translation 2000, WebView height 800, footer height 120 gives
            // 2180.
            footer.translationY = -webView.scrollY.toFloat() + translation + webView.measuredHeight - footer.measuredHeight
        }
        override fun onScrollPositionChanged(position: Int) {
            // Launched so that updateFooterPosition can suspend while it waits for the scroll
            // range.
            launch {
                headerView?.translationY = -position.toFloat()
                updateFooterPosition(this@ArticleView, position)
            }
        }
    }

    private val webScrollListener = ArticleViewAdapter(this)

    val url: String?
        get() = webView.url

    /**
     * Replaced in onAttachedToWindow, because a cancelled job would not run new launches.
     */
    private var scope = SupervisorJob()

    init {
        inflate(context, R.layout.view_article, this)
    }

    private val webView: ArticleWebView get() = webViewLazy.value

    var headerView: View? = null
        set(value) {
            // Setting the same view again removes it and then adds it back, with its layout
            // listener attached again.
            val oldHeader = field
            val listener = headerLayoutListener
            if (oldHeader != null) {
                oldHeader.removeOnLayoutChangeListener(listener)
                removeView(oldHeader)
            }

            field = value

            if (value != null) {
                addView(value)
                value.addOnLayoutChangeListener(listener)
            }

            updateHeaderLayout()
        }

    var footerView: View? = null
        set(value) {
            val old = field
            val listener = footerLayoutListener
            if (old != null) {
                old.removeOnLayoutChangeListener(listener)
                removeView(old)
            }

            field = value

            if (value != null) {
                // Kept invisible until updateFooterLayout finds a non-zero height and a positive
                // translationY.
                value.visibility = View.INVISIBLE
                addView(value)
                value.addOnLayoutChangeListener(listener)
            }

            updateFooterLayout()
        }

    /**
     * Read once at construction; the layout methods divide pixel heights by this value to get CSS
     * pixels.
     */
    private var density = context.resources.displayMetrics.density

    fun loadUrl(uri: Uri) {
        webView.loadUrl(uri.toString())
    }

    fun animateScrollTo(position: Int) {
        val property = ScrollYProperty(Int::class.java, "")
        // Clamped to the range 0 to lastMaxScrollPosition: -50 becomes 0; 5000 with a maximum of
        // 3200 becomes 3200.
        var finalPosition = when {
            position < 0 -> 0
            else -> position
        }
        val maxPosition = webView.lastMaxScrollPosition
        if (finalPosition > maxPosition) {
            finalPosition = maxPosition
        }
        ObjectAnimator.ofInt(
            webView,
            property,
            finalPosition
        ).setDuration(300).start()
    }

    fun updateFooterLayout() {
        launch {
            val footer = footerView
            val height = when {
                // Height is truncated to whole dp. Example at density 2.625: a 100 px footer gives
                // 38 dp, which becomes 99.75 px and then 38.0 CSS px of padding.
                footer != null && !footer.isGone -> (footer.measuredHeight.toFloat() / context.resources.displayMetrics.density).toInt()
                else -> 0
            }
            val heightPx = height * context.resources.displayMetrics.density
            val padding = (heightPx / density)

            webView.evaluateJavascript(
                "(function(){ document.body.style.paddingBottom = '${padding}px'})();",
                null
            )

            // Gives the new padding time to reflow the page before the footer position is computed
            // from the scroll range.
            delay(300)
            updateFooterPosition(this@ArticleView, webView.scrollY)

            webView.evaluateJavascript(
                "(() => document.body.scrollHeight)()",
                ScrollPositionCallback(webView)
            )

            // A hidden footer (height 0) or one not yet pushed below the top (translationY 0 or
            // less) stays invisible.
            if (height > 0 && (footerView?.translationY ?: 0f) > 0f) {
                footerView?.visibility = View.VISIBLE
            }
        }
    }

    fun updateHeaderLayout() {
        launch {
            val header = headerView
            val height = when {
                // Example at density 3: a 180 px header gives 60 dp, and paddingTop is then set to
                // 60.0px.
                header != null && !header.isGone -> (header.measuredHeight.toFloat() / context.resources.displayMetrics.density).toInt()
                else -> 0
            }
            val heightPx = height * context.resources.displayMetrics.density
            val margin = (heightPx / density)

            webView.evaluateJavascript(
                "(function(){ document.body.style.paddingTop = '${margin}px'})();",
                null
            )

            headerView?.translationY = -webView.scrollY.toFloat()
            // The WebView is shown only after the header padding has been applied.
            webView.visibility = View.VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancels any job left from an earlier attach before it is replaced, so that listeners and
        // launches start on a fresh scope.
        scope.cancel()
        scope = SupervisorJob()
        addScrollPositionListener(onScrollChangedListener)
        addScrollListener(webScrollListener)
    }

    override fun onDetachedFromWindow() {
        scope.cancel()
        removeScrollPositionListener(onScrollChangedListener)
        // Removed directly from the WebView's list, because no remove method exists for
        // ScrollListener.
        webView.pageListeners.remove(webScrollListener)
        super.onDetachedFromWindow()
    }

    /** 判断是否拦截发往 WebView 的触摸事件 */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While the WebView reports an active touch, it keeps the whole gesture.
        if (webView.touchActive) {
            return false
        }
        return when (ev.actionMasked) {
            /** 按下时，缓存触摸点坐标 */
            MotionEvent.ACTION_DOWN -> {
                touchY = ev.y
                false
            }

            /** 移动时，判断移动距离是否超出阈值。若超出阈值，则判定是滑动事件而非 Click，缓存坐标并拦截该事件 */
            MotionEvent.ACTION_MOVE -> {
                // The y value of each intercepted move is stored, so later slop checks measure
                // from the last accepted point.
                ev.y.let ok@ { y ->
                    if (abs(y - touchY) > touchSlop) {
                        touchY = y
                        return@ok true
                    }
                    false
                }
            }
            else -> false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Re-measures the header and footer at the width from the pass above, with height
        // UNSPECIFIED, so they take their natural content height.
        headerView?.measure(View.MeasureSpec.makeMeasureSpec(headerView?.measuredWidth
            ?: 0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        footerView?.measure(View.MeasureSpec.makeMeasureSpec(footerView?.measuredWidth
            ?: 0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    }

    /**
     * 将触摸事件转发给 WebView；被拦截的滑动首次到达时，先补发一个 ACTION_DOWN
     */
    override fun onTouchEvent(ev: MotionEvent) = when (ev.actionMasked) {
        MotionEvent.ACTION_UP -> {
            touchForwarded = false
            webView.onTouchEvent(ev)
        }
        MotionEvent.ACTION_CANCEL -> {
            touchForwarded = false
            webView.onTouchEvent(ev)
        }
        MotionEvent.ACTION_MOVE -> {
            // Once interception starts, the framework has sent ACTION_CANCEL to the WebView, so a
            // synthetic DOWN built from this move restarts the gesture there.
            if (touchForwarded.not()) {
                MotionEvent.obtain(ev).let {
                    it.action = MotionEvent.ACTION_DOWN
                    webView.onTouchEvent(it)
                }
                touchForwarded = true
            }
            webView.onTouchEvent(ev)
        }
        else -> webView.onTouchEvent(ev)
    }

    fun setFullScreenVideoViewListener(listener: FullScreenVideoViewListener) {
        webView.setFullScreenVideoViewListener(listener)
    }

    fun setMarginLeftAndRight(extra: Int) {
        // The cast assumes the WebView's layout params are FrameLayout params; only the left and
        // right margins are set, and the top and bottom margins become 0.
        val params = webView.layoutParams as LayoutParams
        params.setMargins(extra, 0, extra, 0)
        webView.layoutParams = params
    }

    fun setOnShowFileChooserListener(listener: FileChooserListener) {
        webView.setOnShowFileChooserListener(listener)
    }

    fun setWebViewClient(shouldOverrideUrlLoadingHandler: UrlLoadingHandler) {
        webView.setClient(shouldOverrideUrlLoadingHandler)
    }
}
