package com.m3.app.android.feature.quiz.unionexplanation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import host.ComposeHost
import javax.inject.Inject
import theme.AppTheme

/**
 * Screen that shows the explanations for one union question group; the group id and genre arrive
 * as intent extras and feed the view model factory.
 */
internal class UnionQuestionGroupExplanationsActivity : UnionQuestionGroupExplanationsActivityBase() {
    @Inject
    lateinit var deepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    /**
     * A missing "arg_group_id" extra yields 0 rather than failing, so callers must always set it.
     */
    private val groupId by lazy {
        intent.getIntExtra("arg_group_id", 0)
    }
    /**
     * Throws when the genre extra is absent or not a QuizGenre, so the activity can only be
     * started with a serializable genre under ExtraKeyGenre.
     */
    private val genre by lazy {
        @Suppress("DEPRECATION")
        requireNotNull(intent.getSerializableExtra(ExtraKeyGenre) as? QuizGenre)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Edge-to-edge draws behind the status bar, so its icons are switched to dark to stay
        // visible on the light background.
        with(WindowCompat.getInsetsController(window, window.decorView)) {
            isAppearanceLightStatusBars = true
        }
        setContent {
            // The factory receives the group id and the genre's value, not the QuizGenre itself.
            val viewModel =
                hiltViewModel<UnionQuestionGroupExplanationsViewModel, UnionQuestionGroupExplanationsViewModel.Factory>(
                    creationCallback = { factory -> factory.create(groupId, genre.value) },
                )
            ComposeHost {
                AppTheme {
                    UnionQuestionGroupExplanationScreen(
                        viewModel = viewModel,
                        onNavigationIconClick = { this@UnionQuestionGroupExplanationsActivity.finish() },
                        onOpenHelp = {
                            commonNavigator.openHelp(this@UnionQuestionGroupExplanationsActivity)
                        },
                        onOpenDeepLink = { url ->
                            deepLinkHandler.handle(this@UnionQuestionGroupExplanationsActivity, url)
                        },
                        onOpenLink = { uri ->
                            commonNavigator.navigate(this@UnionQuestionGroupExplanationsActivity, uri)
                        },
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Callers use this key when putting the genre extra; the reader above must use the same
         * key.
         */
        const val ExtraKeyGenre = "arg_genre"
    }
}
