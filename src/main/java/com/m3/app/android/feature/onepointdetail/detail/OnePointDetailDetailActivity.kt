/*
 * Hosts the one-point detail screen inside an inflated layout. It reads the launching intent's
 * values lazily and creates the view model through its assisted factory. It also passes the screen
 * callbacks that finish this activity, handle deep links or delegate to DetailActionHandler and
 * IntentExtrasSupplier. A full-screen video view is laid over the root and removed again when the
 * screen reports null, and closing the activity plays an exit animation.
 */
package com.m3.app.android.feature.onepointdetail.detail

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.OnePointDetailDetailRouter
import javax.inject.Inject
import theme.AppTheme

/**
 * ワンポイント詳細画面
 */
class OnePointDetailDetailActivity : Hilt_OnePointDetailDetailActivity() {
    @Inject
    internal lateinit var appDeepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    /** The launching intent's values, read on first use. */
    @Suppress("UNCHECKED_CAST")
    val detailParameterList: List<OnePointDetailDetailParameter> by lazy {
        // Unchecked cast: if the supplied value is not a List, the first access throws
        // ClassCastException, and element types are never checked. The same holds for the cast
        // below.
        IntentExtrasSupplier(this, 0).invoke() as List<OnePointDetailDetailParameter>
    }

    val projectPerformanceParameter: ProjectPerformanceParameter by lazy {
        IntentExtrasSupplier(this, 1).invoke() as ProjectPerformanceParameter
    }

    /**
     * Defaults to 0 when the intent has no such extra.
     */
    val initialIndex: Int by lazy { intent.getIntExtra("arg_initial_index", 0) }

    val launcherId: LauncherId by lazy {
        // A missing or non-LauncherId extra becomes null through as?, so the first access throws
        // IllegalArgumentException.
        requireNotNull(intent.getSerializableExtra("arg_launcher_id") as? LauncherId)
    }

    override fun finish() {
        super.finish()
        // 0 means no enter animation; the second value is the exit animation's resource id.
        overridePendingTransition(0, 2130772041)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Light status bars mean dark status-bar icons, which stay readable over light content
        // drawn edge to edge.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        val binding = OnePointDetailDetailRouter.inflate(layoutInflater)
        val activity = this
        binding.composeView.setContent {
            AppTheme {
                // Each callback is one case of the package's activity functions; the view model
                // is built by its assisted factory with the values of the launching intent.
                OnePointDetailDetailScreen(
                    viewModel = viewModel<OnePointDetailDetailViewModel>(
                        extras = defaultViewModelCreationExtras.withCreationCallback { factory: OnePointDetailDetailViewModel.Factory ->
                            DetailActionHandler(activity, 0).invoke(factory) as OnePointDetailDetailViewModel
                        },
                    ),
                    finishActivity = { activity.finish() },
                    finishAllActivitiesExceptMain = { IntentExtrasSupplier(activity, 2).invoke() },
                    handleDeepLink = { deepLink -> appDeepLinkHandler.handle(activity, deepLink) },
                    navigateToCustomizeArea = { area -> DetailActionHandler(activity, 1).invoke(area) },
                    onFullScreenVideoViewUpdated = { view ->
                        // A page's full-screen video is laid over the whole screen until it leaves
                        // full screen.
                        if (view != null) {
                            // Added last and at full size, so it covers the root and draws above
                            // the root's earlier children.
                            binding.root.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                        } else {
                            // Removes children from the end until one remains. With 3 children,
                            // indices 2 and then 1 are removed, and the first child stays.
                            while (binding.root.childCount > 1) binding.root.removeViewAt(binding.root.childCount - 1)
                        }
                    },
                    showError = { error -> DetailActionHandler(activity, 2).invoke(error) },
                )
            }
        }
        // The binding's root, which holds the compose view, becomes the window content.
        setContentView(binding.root)
    }
}
