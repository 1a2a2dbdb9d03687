/*
 * Shows the result screen for a group of quiz questions and routes its navigation requests to the
 * injected navigators. The genre comes from the launching intent, and its value is handed to an
 * assisted view model factory through Hilt creation extras. The `enableFinishTransition` flag
 * links the screen callbacks to the overridden `finish`. Callbacks that replace this screen with
 * another quiz screen clear the flag first, so only a plain close plays the slide-out animation.
 */
package com.m3.app.android.feature.quiz.union_result

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.R
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.AppTheme
import com.m3.app.android.feature.common.ext.showError
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import javax.inject.Inject
import navigation.CommonNavigator
import navigation.QuizNavigator

@AndroidEntryPoint
class UnionQuestionGroupResultActivity : BaseActivity() {

    @Inject lateinit var quizNavigator: QuizNavigator
    @Inject lateinit var commonNavigator: CommonNavigator
    @Inject lateinit var appDeepLinkHandler: AppDeepLinkHandler

    /**
     * Lazy, so the intent is read only when the view model is first built. `requireNotNull` throws
     * `IllegalArgumentException` if the `arg_genre` extra is missing or is not a `QuizGenre`.
     */
    private val genreLazy = lazy {
        QuizGenre(requireNotNull(intent.getSerializableExtra("arg_genre") as? QuizGenre).value)
    }

    /**
     * Defaults to true. Only the three callbacks that open another quiz screen set it to false,
     * just before they call `finish`.
     */
    private var enableFinishTransition = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // `viewModel` returns the same stored instance across recompositions and configuration
            // changes, so the factory and its genre argument are used only when the model is first
            // created.
            val model = viewModel<UnionQuestionGroupResultViewModel>(
                extras = defaultViewModelCreationExtras.withCreationCallback<UnionQuestionGroupResultViewModel.Factory> { factory ->
                    factory.create(genreLazy.value.value)
                },
            )

            CommonCompositionLocalProvider {
                AppTheme(service = M3Service.QUIZ) {
                    // The explanations, top, URL and deep-link callbacks leave this activity in
                    // the back stack. The union-group, question and question-result callbacks
                    // launch the next screen and then finish this one.
                    UnionQuestionGroupResultScreen(
                        viewModel = model,
                        finishActivity = { finish() },
                        navigateToTop = { commonNavigator.navigateToTop(this) },
                        navigateToDeepLink = { appDeepLink -> appDeepLinkHandler.handle(this, appDeepLink) },
                        navigateToUrl = { url -> commonNavigator.openUrl(this, url, R.style.Theme_Internet) },
                        navigateToExplanations = { initialIndex, genre ->
                            quizNavigator.navigateToUnionQuestionGroupExplanations(
                                this@UnionQuestionGroupResultActivity,
                                initialIndex,
                                genre,
                            )
                        },
                        navigateToUnionQuestionGroup = { unionQuestionGroupId ->
                            enableFinishTransition = false
                            quizNavigator.navigateToUnionQuestionGroup(
                                activity = this,
                                unionQuestionGroupId = unionQuestionGroupId.value,
                                id = LauncherId.QUIZ,
                            )
                            finish()
                        },
                        navigateToQuizQuestion = { quizQuestionParameter ->
                            enableFinishTransition = false
                            quizNavigator.navigateToQuizQuestion(this, quizQuestionParameter, LauncherId.QUIZ)
                            finish()
                        },
                        navigateToQuizQuestionResult = { parameter ->
                            enableFinishTransition = false
                            quizNavigator.navigateToQuizResult(this, parameter)
                            finish()
                        },
                        showErrorDialog = { showError(it) },
                    )
                }
            }
        }
    }

    /**
     * Every close passes through this override, including the screen's `finishActivity` callback
     * and the navigation callbacks.
     */
    override fun finish() {
        super.finish()

        if (enableFinishTransition) {
            // Enter animation 0 means the activity underneath appears without an animation, while
            // this one slides out.
            overridePendingTransition(0, R.anim.slide_out_from_left)
        }
    }
}
