package com.m3.app.android.feature.mitaro.detail

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.DeepLinkHandler
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.ActivityPharmacistColumnDetailBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import theme.AppTheme

@AndroidEntryPoint
class MitaRoDetailActivity : MitaRoDetailBaseActivity() {

    /**
     * Resolved with the default factory, not the assisted one used in composition, and created
     * only on first access.
     */
    val viewModel: MitaRoDetailViewModelImpl by lazy {
        ViewModelProvider(this)[MitaRoDetailViewModelImpl::class.java]
    }

    val uiState: StateFlow<MitaRoDetailUiState> by lazy { viewModel.uiState }

    private val articleIdArgument: String by lazy { intent.getArticleId() }

    @Inject
    lateinit var appDeepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var deepLinkActionCreator: DeepLinkActionCreator

    @Inject
    lateinit var articleNavigator: ArticleNavigator

    fun getNavigator(): DeepLinkHandler {
        return commonNavigator
    }

    public override final fun finish() {
        // The transition override must follow super.finish() so the exit animation applies to this
        // closing activity.
        super.finish()
        overridePendingTransition(
            0,
            com.m3.app.android.common.ui.R.anim.exit_to_left,
        )
    }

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
            // The assisted factory gets the article id from the intent, so every screen instance
            // builds its view model for that article.
            val factory = activity.defaultViewModelCreationExtras.withCreationCallback {
                    assistedFactory: MitaRoDetailViewModelImpl.Factory ->
                assistedFactory.create(articleIdArgument)
            }
            val viewModel = viewModel<MitaRoDetailViewModelImpl>(
                viewModelStoreOwner = viewModelStoreOwner,
                extras = factory,
            )

            AppTheme {
                DetailScreenWrapper(
                    viewModel = viewModel,
                    navActivity = activity,
                    composeView = composeView,
                    binding = binding,
                )
            }
        }
        // The content is set after setContent is registered on the compose view, and composition
        // runs once the view is attached.
        setContentView(binding.root)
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
                viewModel.handleEvent(MitaRoDetailViewModel.Event.HandleScheme(url = uri))
                // Returning true stops the WebView from loading the URL itself, since the view
                // model takes the event instead.
                return true
            }
            return super.shouldOverrideUrlLoading(view, url, handleDefault)
        }
    }
}
