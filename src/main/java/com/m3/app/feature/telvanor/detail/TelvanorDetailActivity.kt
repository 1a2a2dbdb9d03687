package com.m3.app.feature.telvanor.detail

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.TelvanorDetailNavigator
import dagger.hilt.android.AndroidEntryPoint
import databinding.WebconDetailBinding
import javax.inject.Inject
import theme.ComposeHost

@AndroidEntryPoint
class TelvanorDetailActivity : TelvanorDetailActivityBase() {
    companion object {
        const val initialValue: Int = 0
    }

    @Inject lateinit var deepLinkHandler: AppDeepLinkHandler
    @Inject lateinit var navigator: TelvanorDetailNavigator
    /**
     * A missing extra becomes an empty string, never null.
     */
    val telvanorUrl: String by lazy { intent.getStringExtra(deepLinkHandler.paramTelvanorUrl).orEmpty() }
    /**
     * The lazy lookup keeps the ViewModel from being requested before the activity is created. The
     * provider returns the same instance across configuration changes.
     */
    val viewModel: TelvanorDetailScreenViewModel by lazy { ViewModelProvider(this)[TelvanorDetailScreenViewModel::class.java] }
    val telvanorTitle: String by lazy { intent.getStringExtra(deepLinkHandler.paramTelvanorTitle).orEmpty() }

    override fun finish() {
        super.finish()

        // Passing 0 as the enter animation means the screen underneath appears without animation,
        // while this screen plays the exit animation. The call follows super.finish() so it
        // applies to this closing transition.
        overridePendingTransition(initialValue, R.anim.m3_anim_page_transition_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        // Dark status bar icons
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
        }

        val binding = WebconDetailBinding.inflate(layoutInflater)

        binding.composeView.setContent {
            ComposeHost {
                TelvanorDetailThemedContent(this)
            }
        }

        setContentView(binding.root)
    }
}
