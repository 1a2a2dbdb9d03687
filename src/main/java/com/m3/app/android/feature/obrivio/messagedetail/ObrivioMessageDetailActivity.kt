/*
 * Shows message detail pages in a Compose view hosted inside a view-binding layout and routes
 * navigation through the injected deep link handler and navigator. Its parameters come from
 * ExtraProvider and ArgumentProvider at fixed indexes and are read lazily, only when first used.
 * The callbacks that wrap finish, deep links and navigator calls are also built lazily and capture
 * this activity. ScreenRoot receives the activity and supplies the screen's content. The layout
 * root set in onCreate becomes the container for a full-screen video: updateFullScreenVideoView
 * lays a page's video over everything and removes it again.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.R
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityMakunMessageDetailBinding
import javax.inject.Inject

@AndroidEntryPoint
class ObrivioMessageDetailActivity : HiltObrivioMessageDetailActivity() {
    @Inject
    internal lateinit var deepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    /** The messages of the pager and where it opens, as the navigator passes them. */
    @Suppress("UNCHECKED_CAST")
    val detailParameterList: List<ObrivioDetailParameter> by lazy { ExtraProvider(this, 0)() as List<ObrivioDetailParameter> }

    /**
     * Read through ArgumentProvider at index 0, unlike the list, which comes from ExtraProvider at
     * index 0.
     */
    val initialIndex: Int by lazy { ArgumentProvider(this, 0)() as Int }

    val performanceParameter: ProjectPerformanceParameter by lazy { ExtraProvider(this, 1)() as ProjectPerformanceParameter }

    /**
     * The only nullable parameter; a null value passes the cast without failing.
     */
    val categoryId: ObrivioCategoryId? by lazy { ArgumentProvider(this, 1)() as ObrivioCategoryId? }

    val launcherId: LauncherId by lazy { ExtraProvider(this, 2)() as LauncherId }

    /**
     * Built lazily so the injected deepLinkHandler is read only after injection has filled it, not
     * while the activity is being constructed.
     */
    internal val handleDeepLink: (DeepLinkDestination) -> Unit by lazy {
        { deepLink: DeepLinkDestination -> deepLinkHandler.handle(this, deepLink) }
    }

    private val finishActivity: () -> Unit by lazy {
        { finish() }
    }

    private val openUrl: (String) -> Unit by lazy {
        { url: String -> navigator.openUrl(this, url) }
    }

    private val finishAllActivitiesExceptMain: () -> Unit by lazy {
        { navigator.openMain(this) }
    }

    private val navigateToCustomizeArea: (HasDetailUrl) -> Unit by lazy {
        { item: HasDetailUrl -> navigator.openCustomizeArea(this, item) }
    }

    /**
     * Every close, including the Dismiss action, plays the dialog exit animation, with no enter
     * animation for the screen below.
     */
    override fun finish() {
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, R.anim.dialog_exit_anim)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge to edge is enabled before the content is set, so the composable draws behind the
        // system bars.
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).run {
            // Dark status bar icons suit a light background drawn behind them.
            isAppearanceLightStatusBars = true
        }
        val binding = ActivityMakunMessageDetailBinding.inflate(layoutInflater)
        val view = binding.root
        binding.composeView.setContent {
            ScreenRoot(this)()
        }
        setContentView(view)
        // Until this runs the container is null, so a full-screen video passed in earlier is
        // stored but never added.
        fullScreenContainer = binding.root
    }

    private var fullScreenContainer: FrameLayout? = null
    private var fullScreenVideoView: View? = null

    /**
     * A page's video in full screen is laid over the whole screen; null takes it away again.
     */
    fun updateFullScreenVideoView(view: View?) {
        // The previous video view is removed first, so at most one is ever attached, and passing
        // the same view again removes it and adds it back on top.
        fullScreenVideoView?.let { fullScreenContainer?.removeView(it) }
        fullScreenVideoView = view
        view?.let { fullScreenContainer?.addView(it) }
    }
}
