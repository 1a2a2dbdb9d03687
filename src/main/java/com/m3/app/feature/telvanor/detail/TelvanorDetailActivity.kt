package com.m3.app.feature.telvanor.detail

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import com.m3.app.android.R
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.navigator.TelvanorDetailNavigator
import databinding.WebconDetailBinding
import javax.inject.Inject
import host.ComposeHost

/**
 * A Telvanor conference (TelvanorDetailNavigator.openTelvanorDetail): the detail parameter, the
 * measuring parameter and the launcher id come in the starting Intent and go to the view model's
 * assisted factory.
 */
class TelvanorDetailActivity : TelvanorDetailActivityBase() {
    companion object {
        const val initialValue: Int = 0
    }

    @Inject internal lateinit var deepLinkHandler: AppDeepLinkHandler
    @Inject internal lateinit var navigator: TelvanorDetailNavigator

    /**
     * Each value is read from the Intent on first access, not while the activity is built; a
     * missing detail parameter or launcher id throws.
     */
    val detailParameter: Lazy<TelvanorDetailParameter> =
        lazy { TelvanorDetailExtractor(this, 0).invoke() as TelvanorDetailParameter }

    /** A missing measuring parameter becomes an empty one. */
    @Suppress("DEPRECATION")
    val projectPerformanceParameter: Lazy<ProjectPerformanceParameter> = lazy {
        intent.getSerializableExtra("arg_project_performance_parameter") as? ProjectPerformanceParameter
            ?: ProjectPerformanceParameter()
    }

    val launcherId: Lazy<LauncherId> = lazy { TelvanorDetailExtractor(this, 1).invoke() as LauncherId }

    @Suppress("DEPRECATION")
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
                // Gives the page's web view the app's User-Agent.
                CommonCompositionLocalProvider {
                    TelvanorDetailThemedContent(this)
                }
            }
        }

        setContentView(binding.root)
    }
}
