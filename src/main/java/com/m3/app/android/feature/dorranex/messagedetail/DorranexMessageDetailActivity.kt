/*
 * Hosts the message detail screen. It reads its launch arguments through five lazily created
 * providers and sets up an edge-to-edge window with dark status-bar icons. It then shows Compose
 * content inside an inflated layout whose root also holds any full-screen video view. A nested web
 * view client sends redirect URLs to the injected navigator and passes every other URL to the base
 * handler. The injected fields are lateinit and must be set before that client or the deep-link
 * handling uses them.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.DorranexNavigator
import databinding.FeatureMrkunMessageDetailBinding
import javax.inject.Inject
import host.ComposeHost

class DorranexMessageDetailActivity : DorranexMessageDetailBaseActivity()
{
    /**
     * Each provider is built on first use from this activity and an index. The getters below
     * invoke it again on every read and cast the result, so a value of the wrong type fails at the
     * read, not at launch.
     */
    private val pagerLazy = lazy {
        DorranexMessageDetailArgsProvider(this, 0)
    }

    private val titleLazy = lazy {
        DorranexMessageDetailSetupProvider(this, 0)
    }

    private val detailLazy = lazy {
        DorranexMessageDetailArgsProvider(this, 1)
    }

    private val footerLazy = lazy {
        DorranexMessageDetailSetupProvider(this, 1)
    }

    private val toolbarLazy = lazy {
        DorranexMessageDetailArgsProvider(this, 2)
    }

    /** The messages of the pager, as the navigator passes them. */
    @Suppress("UNCHECKED_CAST")
    val messageDetailItems: List<DorranexMessageDetailParameter>
        get() = pagerLazy.value.invoke() as List<DorranexMessageDetailParameter>

    val initialIndex: Int
        get() = titleLazy.value.invoke() as Int

    val projectPerformanceParameter: ProjectPerformanceParameter
        get() = detailLazy.value.invoke() as ProjectPerformanceParameter

    val launcherId: LauncherId
        get() = footerLazy.value.invoke() as LauncherId

    /**
     * This is the only cast that allows null; the other four fail if their provider returns null.
     */
    val dorranexCategoryId: DorranexCategoryId?
        get() = toolbarLazy.value.invoke() as DorranexCategoryId?

    @Inject
    lateinit var screenNavigator: DorranexNavigator

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var deepLinkActionCreator: DeepLinkActionCreator

    @Inject
    internal lateinit var appDeepLinkHandler: AppDeepLinkHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = true
        // The Compose content is set on the container before the root is attached with
        // setContentView.
        val binding = FeatureMrkunMessageDetailBinding.inflate(layoutInflater)

        binding.composeContainer.setContent {
            ComposeHost {
                DorranexMessageDetailThemeContent(this)()
            }
        }
        setContentView(binding.root)
        // The container is known only from here on, so before this line updateFullScreenVideoView
        // records the view but adds nothing to the screen.
        fullScreenContainer = binding.root
    }

    private var fullScreenContainer: android.widget.FrameLayout? = null
    private var fullScreenVideoView: android.view.View? = null

    /**
     * A page's video in full screen is laid over the whole screen; null takes it away again.
     */
    fun updateFullScreenVideoView(view: android.view.View?) {
        // The old view is removed first, so at most one full-screen view sits in the container.
        // Passing the same view again removes it and adds it back.
        fullScreenVideoView?.let { fullScreenContainer?.removeView(it) }
        fullScreenVideoView = view
        view?.let { fullScreenContainer?.addView(it) }
    }

    /**
     * As an inner class it reads the activity's commonNavigator when it is built, so it must be
     * created only after injection. The deepLinkActionCreator parameter hides the field of the
     * same name.
     */
    inner class DeepLinkWebViewClient(
        context: Context,
        deepLinkActionCreator: DeepLinkActionCreator,
    ) : UrlLoadingHandler(context, commonNavigator, deepLinkActionCreator) {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String,
            handleDefault: (Uri) -> Boolean,
        ): Boolean {
            val uri = url.toUri()
            // Redirect pages are opened by the navigator instead of the web view
            return if (uri.path?.contains("DR_RedirectContentsCtlr") == true) {
                commonNavigator.openUri(this@DorranexMessageDetailActivity, uri)
                // True reports the URL as handled here.
                true
            } else {
                super.shouldOverrideUrlLoading(view, url, handleDefault)
            }
        }
    }
}
