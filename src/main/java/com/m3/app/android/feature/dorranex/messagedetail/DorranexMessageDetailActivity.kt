package com.m3.app.android.feature.dorranex.messagedetail

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.DorranexNavigator
import databinding.FeatureMrkunMessageDetailBinding
import javax.inject.Inject
import theme.ComposeHost

class DorranexMessageDetailActivity : DorranexMessageDetailBaseActivity()
{
    /**
     * Each provider is created on first access and then kept for the life of this activity
     * instance.
     */
    val pagerLazy = lazy {
        DorranexMessageDetailArgsProvider(this)
    }

    val titleLazy = lazy {
        DorranexMessageDetailSetupProvider(this)
    }

    val detailLazy = lazy {
        DorranexMessageDetailArgsProvider(this)
    }

    val footerLazy = lazy {
        DorranexMessageDetailSetupProvider(this)
    }

    val toolbarLazy = lazy {
        DorranexMessageDetailArgsProvider(this)
    }

    @Inject
    lateinit var screenNavigator: DorranexNavigator

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var deepLinkActionCreator: DeepLinkActionCreator

    @Inject
    lateinit var appDeepLinkHandler: AppDeepLinkHandler

    /**
     * Edge-to-edge drawing is enabled before the content view is set, and the status bar icons are
     * forced dark so they stay readable on a light background.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = true
        val binding = FeatureMrkunMessageDetailBinding.inflate(layoutInflater)

        // The Compose tree gets the binding itself, so content drawn in it can reach the other
        // views of the same inflated layout.
        binding.composeContainer.setContent {
            ComposeHost {
                DorranexMessageDetailThemeContent(
                    binding = binding,
                )
            }
        }
        setContentView(binding.root)
    }

    inner class DeepLinkWebViewClient(
        context: Context,
        deepLinkActionCreator: DeepLinkActionCreator,
    ) : UrlLoadingHandler(context, commonNavigator, deepLinkActionCreator) {
        /**
         * Only URLs whose path contains the redirect controller name are taken over; returning
         * true stops the web view from loading them, and a missing path falls through to the
         * default handling.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String,
            handleDefault: (Uri) -> Boolean,
        ): Boolean {
            val uri = url.toUri()
            // Redirect pages are opened by the navigator instead of the web view
            return if (uri.path?.contains("DR_RedirectContentsCtlr") == true) {
                commonNavigator.openUri(this@DorranexMessageDetailActivity, uri)
                true
            } else {
                super.shouldOverrideUrlLoading(view, url, handleDefault)
            }
        }
    }
}
