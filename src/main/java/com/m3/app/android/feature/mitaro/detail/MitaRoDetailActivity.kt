package com.m3.app.android.feature.mitaro.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.ext.showErrorDialog
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.ActivityPharmacistColumnDetailBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import theme.AppTheme

/**
 * The pharmacist column's article pages, opened by ArticleNavigator.openArticleDetail with the
 * ids of the articles to page through, the one to start on and where the screen was opened from.
 */
class MitaRoDetailActivity : MitaRoDetailBaseActivity() {

    /** The articles to page through, as ArticleNavigator puts them in the intent. */
    @Suppress("UNCHECKED_CAST")
    val articleIdList: List<MitaRoArticleId> by lazy { DetailArgumentLambda(this, 0).invoke() as List<MitaRoArticleId> }

    val initialPosition: Int by lazy { MitaRoDetailLambda(this, 0).invoke() as Int }

    val launcherId: LauncherId by lazy { DetailArgumentLambda(this, 1).invoke() as LauncherId }

    /**
     * Resolved with the assisted factory, which gets the articles, the first page and the launcher
     * from the intent; created only on first access.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: MitaRoDetailViewModelImpl by lazy {
        ViewModelProvider.create(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback(
                DetailCallbackLambda(this, 0) as (MitaRoDetailViewModelImpl.Factory) -> ViewModel,
            ),
        )[MitaRoDetailViewModelImpl::class.java]
    }

    val uiState: StateFlow<MitaRoDetailViewModel.State> by lazy { viewModel.state }

    @Inject
    internal lateinit var appDeepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var deepLinkActionCreator: DeepLinkActionCreator

    @Inject
    lateinit var articleNavigator: ArticleNavigator

    /** The video a page of the article shows in full screen, over the whole window. */
    private var fullScreenVideoView: View? = null

    fun getNavigator(): DeepLinkNavigatorImpl {
        return commonNavigator
    }

    public override final fun finish() {
        // The transition override must follow super.finish() so the exit animation applies to this
        // closing activity.
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(
            0,
            com.m3.app.android.R.anim.exit_to_left,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With edge to edge enabled, light status bar icons are forced so they stay readable over
        // the screen content.
        enableEdgeToEdge()
        val window = window
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = true

        val binding = ActivityPharmacistColumnDetailBinding.inflate(layoutInflater)
        val composeView = binding.composeView

        composeView.setContent {
            val activity = this@MitaRoDetailActivity
            // Fails fast inside composition if no owner is provided, rather than creating a view
            // model with no store to hold it.
            val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            // The assisted factory gets the articles from the intent, so every screen instance
            // builds its view model for those articles.
            val extras = remember(activity) {
                activity.defaultViewModelCreationExtras.withCreationCallback(
                    DetailCallbackLambda(activity, 0) as (MitaRoDetailViewModelImpl.Factory) -> ViewModel,
                )
            }
            val viewModel = viewModel<MitaRoDetailViewModelImpl>(
                viewModelStoreOwner = viewModelStoreOwner,
                extras = extras,
            )

            AppTheme {
                MitaRoDetailScreen(
                    viewModel = viewModel,
                    finishActivity = remember(activity) { DetailArgumentLambda(activity, 2) as () -> Unit },
                    finishAllActivitiesExceptMain = remember(activity) { MitaRoDetailLambda(activity, 1) as () -> Unit },
                    openShare = remember(activity) { { text: String -> activity.openShare(text) } },
                    handleDeepLink = remember(activity) { DetailCallbackLambda(activity, 1) as (DeepLinkDestination) -> Unit },
                    navigateToCustomizeArea = remember(activity) { DetailNavigationLambda(activity, 0) as (HasDetailUrl) -> Unit },
                    // Another article opens alone on a new detail screen.
                    navigateToDetail = remember(activity) {
                        { id: MitaRoArticleId -> activity.articleNavigator.openArticleDetail(activity, listOf(id), 0, LauncherId.DEFAULT) }
                    },
                    onFullScreenVideoViewUpdated = remember(activity) { { view: View? -> activity.showFullScreenVideo(view) } },
                    shouldOverrideUrlLoadingHandlerFactory = remember(activity, viewModel) {
                        { DetailWebViewClient(activity, activity.deepLinkActionCreator, viewModel) }
                    },
                    showError = remember(activity) { { error: Throwable -> activity.showErrorDialog(error) } },
                    showWebView = remember(activity) { DetailCallbackLambda(activity, 2) as (Uri) -> Unit },
                )
            }
        }
        // The content is set after setContent is registered on the compose view, and composition
        // runs once the view is attached.
        setContentView(binding.root)
    }

    /** Hands the article's title and address to the app the user picks to share them with. */
    private fun openShare(text: String) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(sendIntent, null))
    }

    /** Lays the page's full-screen video over the window, or takes it away when the video leaves full screen. */
    private fun showFullScreenVideo(view: View?) {
        val decorView = window.decorView as ViewGroup
        fullScreenVideoView?.let { decorView.removeView(it) }
        fullScreenVideoView = view
        view?.let {
            decorView.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    inner class DetailWebViewClient(
        context: Context,
        deepLinkActionCreator: DeepLinkActionCreator,
        private val viewModel: MitaRoDetailViewModelImpl,
    ) : UrlLoadingHandler(
        context = context,
        navigator = getNavigator(),
        deepLinkActionCreator = deepLinkActionCreator,
    ) {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String,
            handleDefault: (Uri) -> Boolean,
        ): Boolean {
            // Only the host decides: a URL with no host gives null and falls through to the
            // default handling.
            val uri = Uri.parse(url)
            // Links to the service's own pages are handled by the view model.
            if (uri.host?.contains(other = "service.example") == true) {
                viewModel.dispatch(MitaRoDetailViewModel.Event.HandleScheme(url = uri))
                // Returning true stops the WebView from loading the URL itself, since the view
                // model takes the event instead.
                return true
            }
            return super.shouldOverrideUrlLoading(view, url, handleDefault)
        }
    }
}
