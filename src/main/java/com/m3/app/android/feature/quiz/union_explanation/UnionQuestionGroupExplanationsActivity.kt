/*
 * Shows the explanation list for a combined quiz question group in Compose. onCreate builds the
 * view model through a Hilt factory, passing it the start index and genre read from the launching
 * intent. It wraps the screen in the shared composition locals and the quiz theme. It then routes
 * the screen's back, next-group, deep-link and link callbacks to finish, the injected navigator
 * and the deep-link handler.
 */
package com.m3.app.android.feature.quiz.union_explanation

import navigator.CommonNavigator
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.AppTheme
import com.m3.app.android.feature.quiz.R
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import javax.inject.Inject

/**
 * 結合クイズの解説一覧を表示する Activity
 */
@AndroidEntryPoint
class UnionQuestionGroupExplanationsActivity : QuizExplanationBaseActivity() {

    @Inject
    lateinit var appDeepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var commonNavigator: CommonNavigator

    /**
     * Falls back to 0 when the extra is absent, and is read lazily so the intent is only touched
     * once the screen is created.
     */
    private val initialIndex by lazy { intent.getIntExtra("arg_initial_index", 0) }
    /**
     * Throws IllegalArgumentException when the extra is missing, is not a QuizGenre, or carries a
     * null value.
     */
    private val genre by lazy {
        QuizGenre(
            requireNotNull(
                requireNotNull((intent.getSerializableExtra("arg_genre") as? QuizGenre)).value
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // viewModel() keeps one instance across recompositions and configuration changes, so
            // the factory callback runs only when no stored instance exists.
            val viewModel: UnionQuestionGroupExplanationsViewModel = viewModel(
                extras = defaultViewModelCreationExtras.withCreationCallback<UnionQuestionGroupExplanationsViewModel.Factory> { factory ->
                    factory.create(initialIndex, genre.value)
                }
            )
            CommonCompositionLocalProvider {
                AppTheme(M3Service.QUIZ) {
                    // Links open with the union quiz result toolbar title.
                    UnionQuestionGroupExplanationScreen(
                        viewModel = viewModel,
                        onBack = { finish() },
                        onShowNextQuestionGroup = {
                            commonNavigator.navigateToNextQuestionGroup(this@UnionQuestionGroupExplanationsActivity)
                        },
                        onDeepLinkClick = { appDeepLinkHandler.handle(this@UnionQuestionGroupExplanationsActivity, it) },
                        onLinkClick = { uri ->
                            commonNavigator.openLink(
                                context = this@UnionQuestionGroupExplanationsActivity,
                                redirectUrl = uri,
                                toolbarTitleResId = R.string.union_quiz_result_link_toolbar_title
                            )

                        }
                    )
                }
            }
        }
    }
}
