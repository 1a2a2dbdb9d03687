package com.m3.app.android.feature.elravel.detail

import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.activity.enableEdgeToEdge
import androidx.core.view.U_2
import androidx.core.view.V
import androidx.core.view.W_2
import androidx.core.view.X_2
import androidx.core.view.w_2
import androidx.lifecycle.ViewModelProvider
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import databinding.ActivityMedicalAiDetailBinding
import java.lang.ref.WeakReference
import javax.inject.Inject
import theme.AppTheme

class ElraVelDetailActivity : ElraVelDetailBaseActivity() {

    @Inject
    lateinit var deepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    private val viewModel: ElraVelArticleViewModel by lazy {
        ViewModelProvider(this)[ElraVelArticleViewModel::class.java]
    }
    private val articleLoader: ElraVelArticleLoader by lazy {
        ElraVelArticleLoader().apply { inject(WeakReference(this@ElraVelDetailActivity)) }
    }
    private val eopTracker by lazy { ElraVelEopTrackerFactory.create(this) }

    /**
     * After the default finish, the enter animation is set to none (0) and the exit to a slide
     * down.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, com.m3.app.android.feature.ui.R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before the insets controller is chosen and the bar appearance is
        // set.
        enableEdgeToEdge()
        val activityWindow: Window = window
        val keyboardController = w_2(window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // SDKバージョンに応じたInsetsコントローラを選択してシステムバーの外観を設定
        when {
            // The thresholds are checked from highest to lowest, so each device gets the
            // controller for the highest level it meets.
            sdkInt >= 35 -> X_2(activityWindow, keyboardController)
            sdkInt >= 30 -> W_2(activityWindow, keyboardController)
            sdkInt >= 26 -> V(activityWindow, keyboardController)
            else -> U_2(activityWindow, keyboardController)
        }.F(true)
        val binding = ActivityMedicalAiDetailBinding.inflate(layoutInflater)
        val composeView = binding.composeView
        // Compose content is set on the inflated view before setContentView attaches the binding
        // root.
        composeView.setContent {
            AppTheme {
                ElraVelDetailContent(this@ElraVelDetailActivity, composeView, binding)
            }
        }
        setContentView(binding.root)
    }
}
