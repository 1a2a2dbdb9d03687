/*
 * Shows the results screen and turns its navigation requests into screen changes. The Intent
 * parameter feeds the view model, deep links and question openings go through
 * QuestionResultsNavigationCallback, and the exit animation is skipped whenever another screen
 * replaces this one.
 */
package com.m3.app.android.feature.quiz.result

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.ContentNavigator
import dagger.hilt.android.lifecycle.withCreationCallback
import host.ComposeHost
import theme.AppTheme

/**
 * The results of answered quiz questions (ContentNavigator.openQuestionResults): the result
 * parameter comes in the starting Intent and goes to the view model's assisted factory.
 */
class QuestionResultsActivity : InjectableQuestionResultsActivity() {
    /**
     * Internal so QuestionResultsNavigationCallback can reach it; because it is lateinit, it must
     * be set before the first deep link is handled.
     */
    internal lateinit var appDeepLinkHandler: AppDeepLinkHandler
    lateinit var quizNavigator: ContentNavigator

    /** When false, finish() closes without the custom exit transition. */
    var shouldAnimateExit = true

    /**
     * Read on first use, which is when the view model factory runs; the cast throws if the
     * provider returns another type.
     */
    private val parameter: QuizResultParameter by lazy { ResultParameterProvider(this, 0).invoke() as QuizResultParameter }

    /**
     * The creation callback runs only when the view model is first created, so a retained view
     * model keeps the parameter it was built with.
     */
    private val viewModel: QuestionResultsViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<QuestionResultsViewModel.Factory> { it.create(parameter) }
        },
    )

    @Suppress("DEPRECATION")
    override fun finish() {
        super.finish()
        // Placed after super.finish() so it replaces the closing animation; navigation that opens
        // another screen clears the flag first.
        if (shouldAnimateExit) {
            overridePendingTransition(TRANSITION_NONE, com.m3.app.android.R.anim.slide_out_right)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Edge-to-edge drawing puts content behind the status bar, so the bar's icons are switched
        // to the style meant for a light background.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        setContent {
            ComposeHost {
                AppTheme {
                    // navigateToResult opens a fresh results screen and closes this one without
                    // the slide, so only one results screen stays open.
                    QuestionResultsScreen(
                        viewModel = viewModel,
                        finishActivity = { ResultParameterProvider(this, 1).invoke() },
                        // The results sit over the main screen only, so closing them returns there.
                        finishAllActivitiesExceptMain = { finish() },
                        handleDeepLink = { QuestionResultsNavigationCallback(this, 0).invoke(it) },
                        navigateToExplanation = { items, position ->
                            quizNavigator.openQuestionExplanations(this, items, position)
                        },
                        navigateToQuestion = { QuestionResultsNavigationCallback(this, 1).invoke(it) },
                        navigateToResult = {
                            shouldAnimateExit = false
                            quizNavigator.openQuestionResults(this, it)
                            finish()
                        },
                        navigateToUnionQuestionGroup = { QuestionResultsNavigationCallback(this, 2).invoke(it) },
                    )
                }
            }
        }
    }

    companion object {
        /** No enter animation for the screen shown after this one closes. */
        const val TRANSITION_NONE = 0
    }
}
