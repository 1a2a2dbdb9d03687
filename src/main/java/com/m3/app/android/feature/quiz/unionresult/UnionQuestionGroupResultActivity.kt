/*
 * Shows the result of a union question group in Compose and connects the screen's callbacks to the
 * navigators, the deep-link handler, a toast and finish(). The view model comes from a factory
 * given the genre's value taken from the intent. Callbacks that replace this screen with another
 * quiz screen clear enableFinishTransition before calling finish(), so the slide-out animation
 * plays only when the screen is simply closed.
 */
package com.m3.app.android.feature.quiz.unionresult

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.m3.app.android.R
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.quiz.unionexplanation.UnionQuestionGroupExplanationsActivity
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.lifecycle.withCreationCallback
import host.ComposeHost
import theme.AppTheme

/**
 * The result of an answered union question group, opened by the union question group screen with
 * the group's genre under "arg_genre".
 */
class UnionQuestionGroupResultActivity : UnionQuestionGroupResultActivityBase() {

    /**
     * Read only inside the screen's callbacks, so it must be set before the user acts; reading it
     * unset throws UninitializedPropertyAccessException.
     */
    lateinit var quizNavigator: ContentNavigator
    /**
     * Used for leaving to the main screen and for opening plain URLs, with the same rule that it
     * must be set before any callback runs.
     */
    lateinit var commonNavigator: DeepLinkNavigatorImpl
    /**
     * Receives this activity with each deep link the screen reports, and must likewise be set
     * before first use.
     */
    internal lateinit var appDeepLinkHandler: AppDeepLinkHandler

    private val genreLazy = lazy {
        // A missing or wrong-typed "arg_genre" extra throws at first access instead of passing
        // null on. The genre is read lazily, only when the view model is first created.
        @Suppress("DEPRECATION")
        requireNotNull(intent.getSerializableExtra("arg_genre") as? QuizGenre)
    }

    /**
     * The factory runs only when no view model exists yet in this activity's store; after a
     * configuration change the stored one is reused, so the intent's genre is not read again.
     */
    private val viewModel: UnionQuestionGroupResultViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<UnionQuestionGroupResultViewModel.Factory> {
                // The lazy's value is the QuizGenre itself, and its own value property is what the
                // factory takes.
                it.create(genreLazy.value.value)
            }
        },
    )

    /**
     * Stays true unless a callback moves on to another quiz screen; finish() reads it to decide
     * whether to play the slide-out animation.
     */
    private var enableFinishTransition = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Light status bars draw dark icons, which stay readable over a light background behind
        // the edge-to-edge status bar.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        setContent {
            ComposeHost {
                AppTheme {
                    // Each quiz-navigation callback opens its screen first and finishes this one
                    // after, so the result screen is not left on the back stack.
                    UnionQuestionGroupResultScreen(
                        viewModel = viewModel,
                        finishActivity = { finish() },
                        finishAllActivitiesExceptMain = { commonNavigator.openMain(this) },
                        handleDeepLink = { appDeepLink -> appDeepLinkHandler.handle(this, appDeepLink) },
                        navigateToExplanation = { initialIndex, genre ->
                            // The explanations read the page to open under "arg_group_id".
                            startActivity(
                                Intent(this, UnionQuestionGroupExplanationsActivity::class.java)
                                    .putExtra("arg_group_id", initialIndex)
                                    .putExtra("arg_genre", genre)
                            )
                        },
                        navigateToUnionQuestionGroup = { unionQuestionGroupId ->
                            enableFinishTransition = false
                            quizNavigator.openUnionQuestionGroup(this, unionQuestionGroupId.value, LauncherId.content)
                            finish()
                        },
                        navigateToQuestion = { quizQuestionParameter ->
                            enableFinishTransition = false
                            quizNavigator.openQuestions(this, quizQuestionParameter, LauncherId.content)
                            finish()
                        },
                        navigateToResult = { parameter ->
                            enableFinishTransition = false
                            quizNavigator.openQuestionResults(this, parameter)
                            finish()
                        },
                        navigateToWebView = { url -> commonNavigator.openUri(this, url) },
                        showReviewError = {
                            Toast.makeText(this, R.string.quiz_union_question_group_review_error, Toast.LENGTH_SHORT).show()
                        },
                    )
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun finish() {
        super.finish()

        if (enableFinishTransition) {
            // Called right after super.finish() so that it applies to this closing: the screen
            // underneath gets no enter animation (0) while this one slides out to the right.
            overridePendingTransition(0, R.anim.slide_out_right)
        }
    }
}
