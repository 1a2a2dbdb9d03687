/*
 * Hosts the union question group screen: it builds its view model from a group id read out of the
 * launching Intent, then renders UnionQuestionGroupScreen inside ComposeHost and AppTheme. The
 * screen reports navigation, deep links and errors back through lambdas, which this activity maps
 * onto the navigators, the deep link handler, startActivity and toasts. animateOnFinish is state
 * shared by finish and the result navigation, and it decides whether the slide-out transition
 * plays.
 */
package com.m3.app.android.feature.quiz.unionquestion

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.m3.app.android.R
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultActivity
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.lifecycle.withCreationCallback
import host.ComposeHost
import theme.AppTheme

/**
 * 結合問題グループ画面。
 */
class UnionQuestionGroupActivity : UnionQuestionGroupActivityBase() {

    companion object {
        /**
         * Passed as the enter animation resource, where 0 means no animation for the screen shown
         * underneath.
         */
        private const val NONE = 0
    }

    /**
     * Like navigator below, this must be assigned before any screen callback runs, since reading
     * an unassigned lateinit throws UninitializedPropertyAccessException.
     */
    internal lateinit var deepLinkHandler: AppDeepLinkHandler

    lateinit var navigator: DeepLinkNavigatorImpl

    lateinit var appNavigator: ContentNavigator

    /**
     * The group ContentNavigator.openUnionQuestionGroup put in the Intent; read lazily, once the
     * view model is first built.
     */
    private val unionQuestionGroupId = lazy { UnionQuestionGroupIdLambda(this, 0).invoke() as QuizUnionQuestionGroupId }

    /**
     * Hilt's creation callback hands the assisted Factory the unwrapped group id when the view
     * model is first created, and later reads reuse the stored instance.
     */
    private val viewModel: UnionQuestionGroupViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<UnionQuestionGroupViewModel.Factory> {
                it.create(unionQuestionGroupId.value.value)
            }
        },
    )

    // Plays the exit animation when the screen is closed.
    var animateOnFinish = true

    @Suppress("DEPRECATION")
    override fun finish() {
        super.finish()
        // Must follow super.finish(), because the transition override applies to the finish that
        // just happened.
        if (animateOnFinish) {
            overridePendingTransition(NONE, R.anim.slide_out_right)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Dark status bar icons, since edge-to-edge draws content behind the bar.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        setContent {
            ComposeHost {
                AppTheme {
                    UnionQuestionGroupScreen(
                        viewModel = viewModel,
                        finishActivity = { finish() },
                        finishAllActivitiesExceptMain = { navigator.openMain(this) },
                        handleDeepLink = { deepLinkHandler.handle(this, it) },
                        navigateToResult = { genre ->
                            // The result screen replaces this one, so Back does not return to the
                            // questions; the genre travels under "arg_genre", which it reads.
                            animateOnFinish = false
                            startActivity(
                                Intent(this, UnionQuestionGroupResultActivity::class.java)
                                    .putExtra("arg_genre", genre)
                            )
                            finish()
                        },
                        navigateToWebView = { navigator.openUri(this, it) },
                        showError = { _, type ->
                            val message = when (type) {
                                // Each error type maps to its own string, and showError's first
                                // argument is ignored.
                                UnionQuestionGroupViewModel.Effect.Error.Type.Load -> R.string.union_question_group_load_error
                                UnionQuestionGroupViewModel.Effect.Error.Type.Answer -> R.string.union_question_group_answer_error
                            }
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                        },
                    )
                }
            }
        }
    }
}
