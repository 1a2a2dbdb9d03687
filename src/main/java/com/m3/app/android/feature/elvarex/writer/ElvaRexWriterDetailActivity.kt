package com.m3.app.android.feature.elvarex.writer

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import databinding.MembersMediaWriterDetailActivityBinding
import javax.inject.Inject
import ui.ComposeHost

/**
 * Shows a writer's article detail in a Compose view hosted inside a view-binding layout.
 */
class ElvaRexWriterDetailActivity : ElvaRexWriterBaseActivity() {

    companion object {
        private const val NO_TRANSITION: Int = 0
    }


    @Inject
    lateinit var deepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var screenNavigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var activityNavigator: ArticleNavigator

    /**
     * Lazy so the intent extras are read only on first use, after the activity has its intent.
     */
    private val navArgs by lazy {
        extra<ElvaRexWriterDetailNavDestination.NavArgs>()
    }

    /**
     * Lazy because the factory needs the injected navigator and the article id, which are not
     * ready until injection and onCreate have run.
     */
    private val viewModelLazy by lazy {
        viewModel {
            ElvaRexWriterDetailViewModel.Companion.provideFactory(
                activityNavigator = activityNavigator,
                articleId = navArgs.articleId,
                assistedFactory = it,
            )
        }
    }

    private val inputLazy by lazy {
        provideUidInput(
            activity = this,
        )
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
                        viewModelLazy = viewModelLazy,
                        inputLazy = inputLazy,
                        deepLinkHandler = deepLinkHandler,
                        matchedDeepLinkRepository = provideElvaRexWriterDetailMatchedDeepLinkRepository(),
                        screenNavigator = screenNavigator,
                        activityNavigator = activityNavigator,
                    )
                }
            }
        }
        // The compose content is set before the root is attached; it is composed once the view is
        // attached to the window.
        setContentView(binding.root)
    }

}
