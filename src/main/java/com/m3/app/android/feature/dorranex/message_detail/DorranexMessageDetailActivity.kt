/*
 * Shows message details in a Compose screen hosted inside a view-binding layout, using arguments
 * taken from the launching intent. The intent extras are read lazily and handed to a Hilt assisted
 * factory that builds the view model, while the screen's callbacks are routed to the injected
 * navigators and deep link handler. A full-screen video container in the binding is filled or
 * emptied on request, with the system bars hidden or restored to match. Error text from the screen
 * is mapped to a message status and then to a dialog string, and an inner WebView URL handler
 * diverts some links to the common navigator.
 */
package com.m3.app.android.feature.dorranex.message_detail

import navigation.CommonNavigator
import navigation.MrkunNavigator
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.dorranex.model.DorranexMessageStatus
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.ext.showErrorMessage
import com.m3.app.android.feature.common.view.web.WebViewUrlHandler
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.MessageDetailBinding
import javax.inject.Inject

@AndroidEntryPoint
class DorranexMessageDetailActivity : MessageDetailBaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var dorranexNavigator: MrkunNavigator

    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    lateinit var deepLinkActionCreator: DeepLinkActionCreator

    @Inject
    lateinit var appDeepLinkHandler: AppDeepLinkHandler

    /**
     * Read on first access, which happens when the view model factory runs. A missing or non-list
     * extra fails requireNotNull, and any element that is not a DorranexMessageDetailParameter
     * throws ClassCastException during the map.
     */
    private val detailParameters by lazy {
        requireNotNull(intent.getSerializableExtra("arg_message_detail_items") as? ArrayList<*>)
            .map { it as DorranexMessageDetailParameter }
    }

    /**
     * Without the extra, the screen starts at index 0.
     */
    private val initialIndex by lazy {
        intent.getIntExtra("arg_initial_index", 0)
    }

    /**
     * Required extra: if it is absent or of another type, requireNotNull throws
     * IllegalArgumentException. The launcherId extra below follows the same rule.
     */
    private val projectPerformanceParameter by lazy {
        requireNotNull(intent.getSerializableExtra("arg_project_performance_parameter") as? ProjectPerformanceParameter)
    }

    private val launcherId: LauncherId by lazy {
        requireNotNull(intent.getSerializableExtra("arg_launcher_id") as? LauncherId)
    }

    /**
     * Optional extra: when it is absent or of another type, null is passed straight to the
     * factory.
     */
    private val categoryId by lazy {
        intent.getSerializableExtra("arg_dorranex_category_id") as? DorranexCategoryId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, so full-screen video can use the whole window
        // once the bars are hidden.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val binding = MessageDetailBinding.inflate(layoutInflater)

        binding.composeView.setContent {
            CommonCompositionLocalProvider {
                M3ComAppTheme(currentM3Service = M3Service.DORRANEX) {
                    // viewModel() returns the instance already held in this activity's
                    // ViewModelStore when there is one. The creation callback, and the lazy intent
                    // reads inside it, therefore run only when a new instance is needed, not on
                    // each recomposition or after a configuration change.
                    val viewModel = viewModel<DorranexMessageDetailViewModelImpl>(
                        extras = defaultViewModelCreationExtras.withCreationCallback { factory: DorranexMessageDetailViewModelImpl.Factory ->
                            factory.create(
                                detailParameters,
                                initialIndex,
                                projectPerformanceParameter,
                                launcherId,
                                categoryId
                            )
                        },
                    )
                    // The trailing lambda receives errors reported by the screen and turns them
                    // into an error dialog.
                    DorranexMessageDetailScreen(
                        viewModel = viewModel,
                        onBackClick = { finish() },
                        onProjectClosed = { commonNavigator.handleProjectClosed(this) },
                        onClickLink = { appDeepLinkHandler.handle(this@DorranexMessageDetailActivity, it) },
                        onBannerClick = { commonNavigator.openCustomizeArea(this@DorranexMessageDetailActivity, it, null) },
                        onClickMrRemit = { profile -> dorranexNavigator.openMrProfile(this, profile, LauncherId.BIC) },
                        onAddFullScreenView = { view ->
                            if (view == null) {
                                // A null view means full-screen playback ended. The container is
                                // emptied here, and the isVisible assignment after this branch
                                // hides it.
                                binding.fullScreenVideoContainer.removeAllViews()
                                // Bring the system bars back when leaving full screen video
                                WindowInsetsControllerCompat(window, binding.root)
                                    .show(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
                            } else {
                                // The isVisible assignment after this branch makes the container
                                // visible over the Compose content.
                                binding.fullScreenVideoContainer.addView(view)
                                WindowInsetsControllerCompat(window, binding.root).apply {
                                    // Hides both the status and navigation bars. With the
                                    // behaviour set below, a swipe shows them only for a moment.
                                    hide(WindowInsetsCompat.Type.systemBars())
                                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                                }
                            }
                            binding.fullScreenVideoContainer.isVisible = view != null
                        },
                        dorranexWebViewUrlHandler = { DorranexWebViewClient(this, deepLinkActionCreator) },
                    ) { exception ->
                        exception.message?.let {
                            // A null exception message shows no dialog. The message is compared
                            // against each known status code, and any other text is kept inside
                            // UnrecognizedStatus.
                            val status = when (it) {
                                DorranexMessageStatus.RelationNotExists.code -> DorranexMessageStatus.RelationNotExists
                                DorranexMessageStatus.NotFound.code -> DorranexMessageStatus.NotFound
                                DorranexMessageStatus.DeletedByOwn.code -> DorranexMessageStatus.DeletedByOwn
                                DorranexMessageStatus.Retracted.code -> DorranexMessageStatus.Retracted
                                DorranexMessageStatus.Expired.code -> DorranexMessageStatus.Expired
                                else -> DorranexMessageStatus.UnrecognizedStatus(it)
                            }

                            // Retracted and Expired share one dialog string, and an unrecognized
                            // code falls back to the general retry message.
                            val message = getString(
                                when (status) {
                                    DorranexMessageStatus.Retracted,
                                    DorranexMessageStatus.Expired,
                                        -> R.string.dorranex_message_detail_retracted_format_dialog_annotation

                                    DorranexMessageStatus.DeletedByOwn -> R.string.dorranex_message_detail_deleted_by_own_dialog_annotation
                                    DorranexMessageStatus.RelationNotExists -> R.string.dorranex_message_detail_relation_not_exists_dialog_annotation
                                    DorranexMessageStatus.NotFound -> R.string.dorranex_message_detail_not_found_dialog_annotation

                                    is DorranexMessageStatus.UnrecognizedStatus -> R.string.common_general_retry_message
                                },
                            )
                            showErrorMessage(message, null, null)
                        }
                    }
                }
            }
        }

        // A ComposeView only starts composing once it is attached to the window, so setting its
        // content before setContentView is fine.
        setContentView(binding.root)
    }

    /**
     * Declared as an inner class so it can reach the activity's injected commonNavigator. It
     * passes that navigator to the base handler and also uses it for diverted links.
     */
    inner class DorranexWebViewClient(
        context: DorranexMessageDetailActivity,
        deepLinkActionCreator: DeepLinkActionCreator,
    ) : WebViewUrlHandler(
        context,
        commonNavigator,
        deepLinkActionCreator,
    ) {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String,
            handleDefault: (url: Uri) -> Boolean,
        ): Boolean {
            val uri = Uri.parse(url)
            // A null path counts as not internal. For example, a URL whose path contains
            // DR_RedirectContentsCtlr is opened through commonNavigator instead of loading in the
            // WebView.
            val isDorranexInternalBrowsing = uri.path?.contains("DR_RedirectContentsCtlr") == true
            if (isDorranexInternalBrowsing) {
                commonNavigator.openUri(this@DorranexMessageDetailActivity, uri, null)
                // Returning true tells the WebView the load was handled here, so it does not
                // navigate itself.
                return true
            }

            // All other URLs follow the base handler's rules, with handleDefault passed through
            // unchanged.
            return super.shouldOverrideUrlLoading(view, url, handleDefault)
        }
    }
}
