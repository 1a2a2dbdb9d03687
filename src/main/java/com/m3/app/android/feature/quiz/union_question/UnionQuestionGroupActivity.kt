/*
 * Hosts the quiz screen for one union question group, whose id arrives as an extra on the
 * launching intent. On creation it builds a UnionQuestionGroupViewModel through a Hilt assisted
 * factory keyed by that id. It then renders UnionQuestionGroupScreen inside the quiz-themed
 * composition. The screen's callbacks are routed to the injected navigators and deep-link handler.
 * Moving to the result screen turns off the slide-out exit animation before finishing, so finish
 * only animates on ordinary exits.
 */
package com.m3.app.android.feature.quiz.union_question

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.ext.handleError
import com.m3.app.android.feature.common.ext.notifyError
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import javax.inject.Inject
import navigator.CommonNavigator
import navigator.QuizNavigator

@AndroidEntryPoint
internal class UnionQuestionGroupActivity : QuizBaseActivity() {

    @Inject
    lateinit var quizNavigator: QuizNavigator

    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    lateinit var appDeepLinkHandler: AppDeepLinkHandler

    /**
     * This is read on first access, from the viewModel factory. requireNotNull throws if the extra
     * is absent or is not a QuizUnionQuestionGroupId.
     */
    private val unionQuestionGroupId: QuizUnionQuestionGroupId by lazy {
        requireNotNull(intent.getSerializableExtra("KEY_ARG_UNION_QUESTION_GROUP_ID") as? QuizUnionQuestionGroupId)
    }

    // Turned off when moving on to the result screen.
    private var exitAnimationEnabled: Boolean = true

    override fun finish() {
        super.finish()

        // The override is applied right after super.finish so the slide-out replaces the default
        // close transition. With the flag off, no override is applied.
        if (exitAnimationEnabled) {
            overridePendingTransition(0, R.anim.m3_activity_slide_out_end)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // The creation callback passes the raw id value into the assisted factory. viewModel()
            // returns the same instance across recompositions and configuration changes.
            val viewModel: UnionQuestionGroupViewModel = viewModel(
                extras = defaultViewModelCreationExtras.withCreationCallback<UnionQuestionGroupViewModel.Factory> { factory ->
                    factory.create(unionQuestionGroupId.value)
                }
            )
            CommonCompositionLocalProvider {
                M3ComAppTheme(service = M3Service.QUIZ) {
                    UnionQuestionGroupScreen(
                        viewModel = viewModel,
                        navigateBack = { finish() },
                        navigateProfile = { commonNavigator.navigateToProfile(this) },
                        navigateDeepLink = { appDeepLink -> appDeepLinkHandler.handle(this, appDeepLink) },
                        transitionToUnionQuestionResult = {
                            exitAnimationEnabled = false
                            startActivity(quizNavigator.createUnionQuestionGroupResultIntent(this, it))
                            finish()
                        },
                        launchBrowserView = {
                            commonNavigator.openUri(this, it, R.string.m3_app_android_chrome_custom_tabs_title_quiz_union_group)
                        },
                        errorHandling = { e, type ->
                            if (listOf(
                                    UnionQuestionGroupViewModel.Effect.Error.Type.Answer,
                                    UnionQuestionGroupViewModel.Effect.Error.Type.Explanation
                                ).contains(type)
                            ) {
                                notifyError(e)
                            } else {
                                handleError(e)
                            }
                        }
                    )
                }
            }
        }
    }
}
