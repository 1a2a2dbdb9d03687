/*
 * Hosts the union question group explanation screen in an edge-to-edge Compose window. The
 * starting page and the genre are read lazily from intent extras. They are passed to the view
 * model's Hilt factory through a creation callback. The screen's callbacks are wired to finishing
 * this activity, the navigator, and the deep-link handler.
 */
package com.m3.app.android.feature.quiz.unionexplanation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.activity.viewModels
import dagger.hilt.android.lifecycle.withCreationCallback
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import host.ComposeHost
import theme.AppTheme

class UnionQuestionGroupExplanationsActivity : UnionQuestionGroupExplanationsActivityBase() {
    /**
     * Both lateinit fields must be assigned before any callback that uses them runs. Otherwise,
     * reading them throws UninitializedPropertyAccessException.
     */
    internal lateinit var deepLinkHandler: AppDeepLinkHandler

    lateinit var commonNavigator: DeepLinkNavigatorImpl

    /**
     * The page to open first (the tapped result row), under "arg_group_id"; a missing extra yields
     * 0 rather than failing.
     */
    private val initialPage by lazy {
        intent.getIntExtra("arg_group_id", 0)
    }
    /**
     * A missing extra, or one that is not a QuizGenre, throws IllegalArgumentException on first
     * access. That first access happens when the view model is created.
     */
    private val genre by lazy {
        @Suppress("DEPRECATION")
        requireNotNull(intent.getSerializableExtra(ExtraKeyGenre) as? QuizGenre)
    }

    // The factory receives the first page and the genre's value, not the QuizGenre itself.
    private val viewModel: UnionQuestionGroupExplanationsViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<UnionQuestionGroupExplanationsViewModel.Factory> {
                it.create(initialPage, genre.value)
            }
        },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Light status-bar appearance draws dark icons, which suits a light background behind the
        // edge-to-edge content.
        with(WindowCompat.getInsetsController(window, window.decorView)) {
            isAppearanceLightStatusBars = true
        }
        setContent {
            ComposeHost {
                AppTheme {
                    // handleDeepLink ignores a null destination. finishAllActivitiesExceptMain
                    // delegates entirely to commonNavigator.openMain.
                    UnionQuestionGroupExplanationScreen(
                        viewModel = viewModel,
                        finishActivity = { this@UnionQuestionGroupExplanationsActivity.finish() },
                        finishAllActivitiesExceptMain = { commonNavigator.openMain(this@UnionQuestionGroupExplanationsActivity) },
                        handleDeepLink = { destination ->
                            destination?.let { deepLinkHandler.handle(this@UnionQuestionGroupExplanationsActivity, it) }
                        },
                        navigateToWebView = { uri ->
                            commonNavigator.openUri(this@UnionQuestionGroupExplanationsActivity, uri)
                        },
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Launchers must put a QuizGenre under this key, because genre requires it.
         */
        const val ExtraKeyGenre = "arg_genre"
    }
}
