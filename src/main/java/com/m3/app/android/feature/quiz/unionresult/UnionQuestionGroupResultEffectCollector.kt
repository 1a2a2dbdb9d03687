/*
 * Turns each one-shot effect from the union question group result view model into a call to one of
 * the navigation or error callbacks passed in by the screen. The screen collects the view model's
 * effect flow through this collector and skips events already marked handled. emit runs the
 * callback that matches the effect's content and then sets handled, so that collection does not
 * act on the same event again.
 */
package com.m3.app.android.feature.quiz.unionresult

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class UnionQuestionGroupResultEffectCollector(
    private val handleDeepLink: (DeepLinkDestination) -> Unit,
    private val finishAllActivitiesExceptMain: () -> Unit,
    private val navigateToExplanation: (initialIndex: Int, genre: QuizGenre) -> Unit,
    private val navigateToUnionQuestionGroup: (questionGroupId: QuizUnionQuestionGroupId) -> Unit,
    private val showReviewError: (e: AppException) -> Unit,
    private val navigateToQuestion: (parameter: QuizQuestionParameter) -> Unit,
    private val navigateToWebView: (url: Uri) -> Unit,
    private val navigateToResult: (QuizResultParameter) -> Unit,
) : FlowCollector<ConsumableEvent<UnionQuestionGroupResultViewModel.UiEffect>> {
    /**
     * The handled flag is set only after the chosen callback returns. If a callback throws, the
     * event stays unhandled and can be delivered to the collector again.
     */
    override suspend fun emit(value: ConsumableEvent<UnionQuestionGroupResultViewModel.UiEffect>) {
        when (val it = value.content) {
            is UnionQuestionGroupResultViewModel.UiEffect.DeepLink -> handleDeepLink(it.appDeepLink)
            UnionQuestionGroupResultViewModel.UiEffect.FinishAll -> finishAllActivitiesExceptMain()
            is UnionQuestionGroupResultViewModel.UiEffect.ShowExplanation -> navigateToExplanation(
                it.initialIndex,
                it.genre
            )
            is UnionQuestionGroupResultViewModel.UiEffect.ShowUnionQuestionGroupDetail -> {
                navigateToUnionQuestionGroup(it.unionQuestionGroupId)
            }
            is UnionQuestionGroupResultViewModel.UiEffect.ReviewError -> showReviewError(it.error)
            is UnionQuestionGroupResultViewModel.UiEffect.ShowClinicalQuestion -> {
                navigateToQuestion(it.parameter)
            }
            is UnionQuestionGroupResultViewModel.UiEffect.ShowWebPage -> navigateToWebView(it.url)
            is UnionQuestionGroupResultViewModel.UiEffect.ShowClinicalResult -> {
                // The effect's own content is not read here, so every ShowClinicalResult opens the
                // result screen with the Daily parameter.
                navigateToResult(QuizResultParameter.Daily)
            }
        }
        value.handled = true
    }
}
