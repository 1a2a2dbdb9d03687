package com.m3.app.android.feature.quiz.unionquestion

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.U_2
import androidx.core.view.V
import androidx.core.view.W_2
import androidx.core.view.X_2
import androidx.core.view.w_2
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import javax.inject.Inject
import theme.ComposeHost

/**
 * 結合問題グループ画面。
 */
@AndroidEntryPoint
class UnionQuestionGroupActivity : UnionQuestionGroupActivityBase() {

    companion object {
        private const val NONE = 0
    }

    @Inject
    lateinit var deepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    @set:Inject
    lateinit var appNavigator: ContentNavigator

    /**
     * Lazy so appNavigator is read only once the ViewModel is built in setContent, after Hilt has
     * injected it; reading it at construction would hit an uninitialized lateinit.
     */
    private val entryPointLazy = lazy { appNavigator.UnionQuestionGroup() }

    // Plays the exit animation when the screen is closed.
    var animateOnFinish = true

    @Suppress("DEPRECATION")
    override fun finish() {
        super.finish()
        // This runs after super.finish() so the override applies to this closing; setting
        // animateOnFinish to false keeps the default transition.
        if (animateOnFinish) {
            // A zero enter resource means no enter animation is played; only the exit transition
            // applies.
            overridePendingTransition(NONE, 2130772041)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        window.let { window ->
            val insetsController = w_2(window.decorView)
            // Branches go from the newest API level down, so the first match wins; reordering
            // would send newer devices to an older branch.
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> X_2(window, insetsController)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> W_2(window, insetsController)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> V(window, insetsController)
                else -> U_2(window, insetsController)
            }.F(true)
        }

        setContent {
            // The factory runs only when the ViewModel is first created; a retained ViewModel is
            // reused and entryPointLazy is not read again.
            val viewModel: UnionQuestionGroupViewModel = viewModel(
                extras = defaultViewModelCreationExtras.withCreationCallback { factory: UnionQuestionGroupViewModel.Factory ->
                    factory.create(entryPointLazy.value)
                },
            )
            ComposeHost {
                // Closing goes through finish() so the animateOnFinish check above still applies.
                UnionQuestionGroupScreen(
                    viewModel,
                ) { finish() }
            }
        }
    }
}
