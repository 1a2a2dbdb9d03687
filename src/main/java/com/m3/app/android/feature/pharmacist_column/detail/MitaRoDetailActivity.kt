/*
 * Hosts the pharmacist column article detail screen. It reads an article id list, a start index
 * and a launcher id from the intent. It builds the view model through a Hilt creation callback
 * with those values and renders a Compose screen whose callbacks go to the injected navigators.
 * Full-screen video views go into a separate container while the system bars are hidden. An inner
 * WebView handler sends links on m3.com hosts to the view model and passes all other links to the
 * base handler.
 */
package com.m3.app.android.feature.pharmacist_column.detail

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.viewmodel.compose.viewModel

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.pharmacist_column.model.MitaRoArticleId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.ext.showError
import com.m3.app.android.feature.common.view.web.WebViewUrlHandler
import com.m3.app.android.navigator.MitaRoNavigatorImpl

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback

import databinding.ActivityPharmacistColumnDetailBinding

import javax.inject.Inject

import navigation.CommonNavigator
import navigation.PharmacistColumnNavigator

/**
 * The intent extras are read lazily, so a missing extra throws when the composition first builds
 * the view model, not when the activity is created.
 */
@AndroidEntryPoint
internal class MitaRoDetailActivity : Hilt_MitaRoDetailActivity() {

    /**
     * Used for the hamburger menu, reports, customize areas and partner links, and also passed to
     * the base WebViewUrlHandler by the inner class.
     */
    @Inject lateinit var commonNavigator: CommonNavigator
    @Inject lateinit var deepLinkActionCreator: DeepLinkActionCreator
    @Inject lateinit var appDeepLinkHandler: AppDeepLinkHandler
    /**
     * The category label callback casts this to MitaRoNavigatorImpl, so the bound implementation
     * must be that class or the click throws ClassCastException.
     */
    @Inject lateinit var mitaRoNavigator: PharmacistColumnNavigator

    /**
     * The extra must be an ArrayList. A missing or mistyped extra fails requireNotNull on first
     * access, and any element that is not a MitaRoArticleId throws a ClassCastException
     * from the cast.
     */
    private val idList: List<MitaRoArticleId> by lazy<List<MitaRoArticleId>> {
        requireNotNull(intent.getSerializableExtra("arg_article_id_list")
            .let { it as? ArrayList<*> }
        ).map { it as MitaRoArticleId }
    }
    /**
     * A missing extra falls back to 0, the first article in idList.
     */
    private val initialIndex by lazy { intent.getIntExtra("arg_initial_index", 0) }
    /**
     * requireNotNull throws IllegalArgumentException when the extra is absent or is not a
     * LauncherId.
     */
    private val launcherId: LauncherId by lazy {
        requireNotNull(intent.getSerializableExtra("arg_launcher_id") as? LauncherId)
    }

    /**
     * The transition override comes after super.finish and applies to every finish, including the
     * screen's onClose. It sets no enter animation and uses the slide-up exit.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.pharmacist_column_slide_up)
    }

    @Suppress("LongMethod", "UNUSED_LAMBDA_EXPRESSION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn behind the system bars, so the screen must handle insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val binding = ActivityPharmacistColumnDetailBinding.inflate(layoutInflater)
        binding.composeView.setContent {
            // The creation callback passes idList, initialIndex and launcherId to the assisted
            // factory. This is the first read of those lazy values.
            val viewModel = viewModel<MitaRoDetailViewModelImpl>(
                extras = defaultViewModelCreationExtras.withCreationCallback<MitaRoDetailViewModelImpl.MitaRoDetailViewModelFactory> { factory ->
                    factory.create(idList, initialIndex, launcherId)
                }
            )

            CommonCompositionLocalProvider {
                M3ComAppTheme(M3Service.PHARMACIST_COLUMN) {
                    MitaRoDetailScreen(
                        viewModel = viewModel,
                        onClose = { finish() },
                        onClickHamburger = { commonNavigator.openHamburgerMenu(this) },
                        onShowReport = { commonNavigator.showReport(binding.composeView.context, it) },
                        onClickConversionUrl = { url -> appDeepLinkHandler.handle(this, url) },
                        onClickCustomizeArea = { customizeArea ->
                            commonNavigator.openCustomizeArea(
                                context = this,
                                customizeArea = customizeArea,
                                globalNavActionName = null
                            )
                        },
                        onClickCategoryLabel = { id ->
                            (mitaRoNavigator as MitaRoNavigatorImpl).openDetail(
                                context = binding.composeView.context,
                                idList = listOf(id),
                                targetIndex = 0,
                                launcherId = LauncherId.PHARMACIST_COLUMN_DETAIL
                            )
                        },
                        onTransitionFullScreen = { view ->
                            binding.fullScreenVideoContainer.apply {
                                // A null view means leaving full-screen video. The container is
                                // cleared and the bars are shown again. A non-null view is added
                                // and the bars are hidden, and a swipe brings them back only for a
                                // moment. The container is visible exactly when a view is present.
                                if (view == null) {
                                    removeAllViews()
                                    WindowInsetsControllerCompat(window, binding.root).apply {
                                        show(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
                                    }
                                } else {
                                    addView(view)
                                    WindowInsetsControllerCompat(window, binding.root).apply {
                                        hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
                                        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                                    }
                                }
                            }.isVisible = view != null
                        },
                        getWebViewClientFactory = {
                            DetailWebViewUrlHandler(
                                this@MitaRoDetailActivity,
                                deepLinkActionCreator,
                                viewModel
                            )
                        },
                        showUnknownError = { e -> this@MitaRoDetailActivity.showError(e) },
                        onClickPartnerLink = { uri ->
                            commonNavigator.openUri(this@MitaRoDetailActivity, uri, R.string.partner_link_header_title)
                        }
                    )
                }
            }
        }
        // The Compose content set above starts composing once this root view is attached.
        setContentView(binding.root)
    }

    /**
     * Declared as an inner class so that it can pass the activity's injected commonNavigator to
     * the base class.
     */
    inner class DetailWebViewUrlHandler(
        context: MitaRoDetailActivity,
        deepLinkActionCreator: DeepLinkActionCreator,
        val viewModel: MitaRoDetailViewModelImpl,
    ) : WebViewUrlHandler(
        context = context,
        commonNavigator = commonNavigator,
        deepLinkActionCreator = deepLinkActionCreator,
    ) {
        /**
         * Returning true tells the WebView that the URL was consumed. Otherwise the decision goes
         * to the base handler.
         */
        override fun handleUrl(view: WebView, url: String, handleDefault: (Uri) -> Boolean): Boolean {
            val uri = Uri.parse(url)
            // Links on m3.com hosts are handed to the view model instead of the default handling
            val host = uri.host
            return if (host != null && (host == "m3.com" || host.endsWith(".m3.com"))) {
                viewModel.onEvent(MitaRoDetailViewModel.MitaRoDetailAction.UriLinkEvent(uri))
                true
            } else {
                super.handleUrl(view, url, handleDefault)
            }
        }
    }
}
