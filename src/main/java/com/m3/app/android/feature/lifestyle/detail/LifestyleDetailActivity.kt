/*
 * Shows the lifestyle detail screen in Compose inside an inflated view binding, with its view
 * model built by a Hilt assisted factory. Each user action the screen raises goes to a small
 * handler object built with this activity. Full-screen video views are stacked over the binding
 * root and removed when the screen reports null, and closing plays a custom exit animation.
 */
package com.m3.app.android.feature.lifestyle.detail

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.domain.ExternalAppHandler
import com.m3.app.android.R
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.ActivityLifestyleDetailBinding
import javax.inject.Inject
import theme.AppTheme

/**
 * ライフスタイル詳細画面
 */
class LifestyleDetailActivity : Hilt_LifestyleDetailActivity() {

    /**
     * Injected by Hilt when the generated base class runs onCreate; being lateinit, reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject internal lateinit var appDeepLinkHandler: AppDeepLinkHandler

    @Inject lateinit var lifestyleNavigator: ArticleNavigator

    @Inject lateinit var commonNavigator: DeepLinkNavigatorImpl

    @Inject internal lateinit var externalAppLauncher: ExternalAppHandler

    /**
     * The launching intent's values, read on first use; each is computed once per activity
     * instance.
     */
    @Suppress("UNCHECKED_CAST")
    val articleIdList: List<LifestyleArticleId> by lazy { ArgumentProvider(this, 0).invoke() as List<LifestyleArticleId> }
    /**
     * The cast throws ClassCastException if the provider returns anything other than an Int, so
     * the intent value and this type must match.
     */
    val initialIndex: Int by lazy { InitialIndexProvider(this, 0).invoke() as Int }
    val launcherId: LauncherId by lazy { ArgumentProvider(this, 1).invoke() as LauncherId }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled before any content is set, so the layout extends behind the system bars.
        enableEdgeToEdge()
        // Light system bar appearance on top of the edge-to-edge layout
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        val binding = ActivityLifestyleDetailBinding.inflate(layoutInflater)
        val composeView = binding.composeView
        val activity = this
        // Each callback is one case of the package's activity functions; the view model is built
        // by its assisted factory with the values of the launching intent.
        composeView.setContent {
            AppTheme {
                LifestyleDetailScreen(
                    viewModel = viewModel<LifestyleDetailViewModelImpl>(
                        extras = defaultViewModelCreationExtras.withCreationCallback { factory: LifestyleDetailViewModelImpl.Factory ->
                            DetailCallbacks(activity, 0).invoke(factory) as LifestyleDetailViewModelImpl
                        },
                    ),
                    finishActivity = { ArgumentProvider(activity, 2).invoke() },
                    finishAllActivitiesExceptMain = { InitialIndexProvider(activity, 1).invoke() },
                    openShare = { text -> DetailActionHandler(activity, composeView, 0).invoke(text) },
                    openSns = { sns -> DetailCallbacks(activity, 1).invoke(sns) },
                    handleDeepLink = { deepLink -> LifestyleDetailEventHandler(activity, 0).invoke(deepLink) },
                    navigateToCustomizeArea = { area -> DetailCallbacks(activity, 2).invoke(area) },
                    navigateToDetail = { articleId -> DetailActionHandler(activity, composeView, 1).invoke(articleId) },
                    onFullScreenVideoViewUpdated = { view ->
                        // A page's full-screen video is laid over the whole screen until it leaves
                        // full screen.
                        if (view != null) {
                            // Added as the last child, so it draws above the compose view at index
                            // 0.
                            binding.root.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                        } else {
                            // Removes every child after the first and keeps the compose view. With
                            // the compose view plus one video view, childCount 2 removes index 1
                            // and the loop stops at 1; if nothing was added, the loop does not
                            // run.
                            while (binding.root.childCount > 1) binding.root.removeViewAt(binding.root.childCount - 1)
                        }
                    },
                    showError = { error -> LifestyleDetailEventHandler(activity, 1).invoke(error) },
                )
            }
        }
        setContentView(binding.root)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so it applies to this closing transition: 0 gives no enter
        // animation, and the exit animation comes from the resource.
        overridePendingTransition(0, R.anim.anim_open_activity_detail_exit)
    }
}
