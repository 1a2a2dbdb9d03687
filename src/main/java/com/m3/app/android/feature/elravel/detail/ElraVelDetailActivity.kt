/*
 * Hosts the ElraVel detail screen. It inflates a view-binding layout whose ComposeView renders
 * ElraVelDetailContent inside AppTheme. The screen draws edge-to-edge with dark status-bar icons
 * and closes with a slide-down animation.
 */
package com.m3.app.android.feature.elravel.detail

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.m3.app.android.R
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import databinding.ActivityMedicalAiDetailBinding
import javax.inject.Inject
import theme.AppTheme

class ElraVelDetailActivity : ElraVelDetailBaseActivity() {

    @Inject
    internal lateinit var deepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    /**
     * Fetched on first access from the activity's ViewModelProvider, so the same ViewModel
     * survives configuration changes.
     */
    private val viewModel: ElraVelArticleViewModel by lazy {
        ViewModelProvider(this)[ElraVelArticleViewModel::class.java]
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish(), so closing plays no enter animation and slides this screen
        // down.
        overridePendingTransition(0, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The controller picks the implementation for the device's SDK level; the status bar
        // icons are drawn dark.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        val binding = ActivityMedicalAiDetailBinding.inflate(layoutInflater)
        val composeView = binding.composeView
        // Content is set before setContentView, and the ComposeView composes once it is attached
        // to the window.
        composeView.setContent {
            AppTheme {
                ElraVelDetailContent(this@ElraVelDetailActivity, composeView, binding)
            }
        }
        setContentView(binding.root)
    }
}
