package com.m3.app.android.feature.elvarex.writer

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.domain.eop.LauncherId
import databinding.MembersMediaWriterDetailActivityBinding
import host.ComposeHost
import javax.inject.Inject

/**
 * Shows a writer's article detail in a Compose view hosted inside a view-binding layout.
 */
class ElvaRexWriterDetailActivity : ElvaRexWriterBaseActivity() {

    companion object {
        private const val NO_TRANSITION: Int = 0
    }


    @Inject
    internal lateinit var deepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var activityNavigator: ArticleNavigator

    /**
     * Lazy so the intent extras are read only on first use, after the activity has its intent. A
     * missing or wrong-typed list fails fast.
     */
    internal val navArgs: Lazy<List<ElvaRexWriterId>> = lazy {
        @Suppress("DEPRECATION")
        requireNotNull(intent.getSerializableExtra("arg_author_id_list") as? ArrayList<*>).map { it as ElvaRexWriterId }
    }

    /**
     * The page to start on; ArticleNavigator.openWriterDetail puts it beside the writer list.
     */
    internal val viewModelLazy: Lazy<Int> = lazy {
        ElvaRexWriterDetailLambda(this, 0).invoke() as Int
    }

    /**
     * Where the screen was opened from; a screen opened without one logs no launch.
     */
    internal val inputLazy: Lazy<LauncherId> = lazy {
        @Suppress("DEPRECATION")
        intent.getSerializableExtra("arg_launcher_id") as? LauncherId ?: LauncherId.NONE
    }

    override fun finish() {
        super.finish()
        // Must run after super.finish() so the exit animation overrides the default one; 0 leaves
        // the incoming screen unanimated while this one fades out.
        overridePendingTransition(NO_TRANSITION, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before content is set so the layout draws behind the system bars from the first
        // frame.
        enableEdgeToEdge()
        with(WindowInsetsControllerCompat(window, window.decorView)) {
            // Dark status bar icons, for a light background behind the edge-to-edge content.
            isAppearanceLightStatusBars = true
        }
        val binding: MembersMediaWriterDetailActivityBinding =
            MembersMediaWriterDetailActivityBinding.inflate(layoutInflater)
        with(binding) {
            composeView.setContent {
                ComposeHost {
                    ElvaRexWriterDetailThemeContent(
                        activity = this@ElvaRexWriterDetailActivity,
                        composeView = composeView,
                    )()
                }
            }
        }
        // The compose content is set before the root is attached; it is composed once the view is
        // attached to the window.
        setContentView(binding.root)
    }

}
