/*
 * Shows a message detail screen in Compose, built from intent extras that are read lazily and
 * passed to a Hilt-injected ObrivioMessageDetailViewModelImpl.Factory. onCreate inflates a view
 * binding, sets the Compose content on its composeView and installs the binding root as the
 * content view. The screen's callbacks lead back into the activity. Closing calls finish, and
 * navigation goes through the injected CommonNavigator and AppDeepLinkHandler. A view passed to
 * launchWebNavi is shown in a full-screen container with the system bars hidden, and null ends
 * that mode.
 */
package com.m3.app.android.feature.obrivio.message_detail

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.ext.showAppException
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.ActivityMessageDetailBinding
import navigation.CommonNavigator
import javax.inject.Inject

@AndroidEntryPoint
class ObrivioMessageDetailActivity : ComponentActivity() {

    companion object {
        private const val ARG_DETAIL_PARAMETER_LIST = "arg_detail_parameter_list"
        private const val ARG_INITIAL_INDEX = "arg_initial_index"
        private const val ARG_PROJECT_PERFORMANCE_PARAMETER = "arg_project_performance_parameter"
        private const val ARG_CATEGORY_ID = "arg_category_id"
        private const val ARG_LAUNCHER_ID = "arg_launcher_id"
        /**
         * Initial index used when the ARG_INITIAL_INDEX extra is absent.
         */
        private const val DEFAULT_ZERO = 0
    }

    @Inject
    lateinit var appDeepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var commonNavigator: CommonNavigator

    /**
     * Throws on first access when the list extra is missing; an element that is not a
     * ObrivioDetailParameter fails the cast with ClassCastException.
     */
    private val detailParameterList by lazy {
        requireNotNull(intent.getSerializableExtra(ARG_DETAIL_PARAMETER_LIST) as? ArrayList<*>)
            .map { it as ObrivioDetailParameter }
    }

    /**
     * Falls back to 0 when the extra is missing, and the value is not checked against the size of
     * detailParameterList here.
     */
    private val initialIndex: Int by lazy {
        intent.getIntExtra(ARG_INITIAL_INDEX, DEFAULT_ZERO)
    }

    private val projectPerformanceParameter by lazy {
        requireNotNull(intent.getSerializableExtra(ARG_PROJECT_PERFORMANCE_PARAMETER) as? ProjectPerformanceParameter)
    }

    /**
     * Unlike the other extras, the category id is optional, so a missing or wrongly typed value
     * gives null instead of throwing.
     */
    private val categoryId by lazy {
        intent.getSerializableExtra(ARG_CATEGORY_ID) as? ObrivioCategoryId
    }

    private val launcherId by lazy {
        requireNotNull(intent.getSerializableExtra(ARG_LAUNCHER_ID) as? LauncherId)
    }

    /**
     * Each finish, including the one triggered through closePage, plays slide_down as the exit
     * animation with no enter animation (0).
     */
    override fun finish() {
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, R.anim.slide_down)
    }

    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the system bars, so handling insets is left to the Compose
        // content.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val binding = ActivityMessageDetailBinding.inflate(layoutInflater, null, false)

        binding.composeView.setContent {
            CommonCompositionLocalProvider {
                M3ComAppTheme(M3Service.OBRIVIO) {
                    // The creation callback runs only when the view model is first created, so the
                    // lazy extras and their requireNotNull checks are read at that point. A
                    // retained view model never reads them.
                    val viewModel: ObrivioMessageDetailViewModelImpl =
                        viewModel(
                            extras = defaultViewModelCreationExtras.withCreationCallback { factory: ObrivioMessageDetailViewModelImpl.Factory ->
                                factory.create(
                                    obrivioMessagesDetailParameter = detailParameterList,
                                    initialIndex = initialIndex,
                                    projectPerformanceParameter = projectPerformanceParameter,
                                    categoryId = categoryId,
                                    launcherId = launcherId,
                                )
                            },
                        )
                    ObrivioMessageDetailScreen(
                        viewModel = viewModel,
                        closePage = ::finish,
                        launchObrivioList = { commonNavigator.openObrivioList(this) },
                        launchDeepLink = { appDeepLinkHandler.handle(this, it) },
                        launchWeb = { item ->
                            commonNavigator.openCustomizeArea(this, item, null)
                        },
                        launchWebNavi = { view ->
                            if (view == null) {
                                // A null view ends full-screen mode by emptying the container and
                                // showing the status and navigation bars again.
                                binding.fullScreenVideoContainer.removeAllViews()
                                WindowInsetsControllerCompat(window, binding.root).apply {
                                    show(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
                                }
                            } else {
                                // A non-null view enters full-screen mode, and the hidden bars can
                                // still be brought back briefly with a swipe.
                                binding.fullScreenVideoContainer.addView(view)
                                WindowInsetsControllerCompat(window, binding.root).apply {
                                    hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
                                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                                }
                            }
                            binding.fullScreenVideoContainer.isVisible = view != null
                        },
                        appFrameLayoutShowError = { showAppException(this, it) },
                    )
                }
            }
        }

        setContentView(binding.root)
    }
}
