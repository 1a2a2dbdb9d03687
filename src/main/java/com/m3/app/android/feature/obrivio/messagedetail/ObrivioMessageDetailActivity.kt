package com.m3.app.android.feature.obrivio.messagedetail

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.obrivio.R
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityMakunMessageDetailBinding
import javax.inject.Inject
import theme.AppTheme

@AndroidEntryPoint
class ObrivioMessageDetailActivity : Hilt_ObrivioMessageDetailActivity() {
    @Inject
    lateinit var deepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    /**
     * Each callback is created once, on first use, so the lambdas handed to Compose stay the same
     * instances across recompositions.
     */
    private val handleDeepLink: (DeepLinkDestination) -> Unit by lazy {
        { deepLink: DeepLinkDestination -> deepLinkHandler.handle(this, deepLink) }
    }

    private val finishActivity: () -> Unit by lazy {
        { finish() }
    }

    private val openUrl: (String) -> Unit by lazy {
        { url: String -> navigator.openUrl(this, url) }
    }

    private val finishAllActivitiesExceptMain: () -> Unit by lazy {
        { navigator.finishAllActivitiesExceptMain(this) }
    }

    private val navigateToCustomizeArea: (HasDetailUrl) -> Unit by lazy {
        { item: HasDetailUrl -> navigator.navigateToCustomizeArea(this, item) }
    }

    /**
     * Every close runs the exit animation, including closes triggered from the screen's callbacks.
     */
    override fun finish() {
        super.finish()
        // The replacement API for this call needs a newer platform level than the older devices
        // this path also serves.
        @Suppress("DEPRECATION")
        overridePendingTransition(0, R.anim.dialog_exit_anim)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // With edge to edge on, the status bar is drawn over content, so its icons are switched to
        // dark for a light background.
        WindowCompat.getInsetsController(window, window.decorView).run {
            isAppearanceLightStatusBars = true
        }
        val binding = ActivityMakunMessageDetailBinding.inflate(layoutInflater)
        val view = binding.root
        binding.composeView.setContent {
            AppTheme {
                ObrivioMessageDetailScreen(
                    handleDeepLink = handleDeepLink,
                    finishActivity = finishActivity,
                    openUrl = openUrl,
                    finishAllActivitiesExceptMain = finishAllActivitiesExceptMain,
                    navigateToCustomizeArea = navigateToCustomizeArea,
                )
            }
        }
        // The Compose content is set before the view is attached, and it only starts composing
        // once the view is on screen.
        setContentView(view)
    }
}
