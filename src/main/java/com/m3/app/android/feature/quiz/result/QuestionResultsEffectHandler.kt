/*
 * Turns each ViewModel Effect into one of the navigation or finish callbacks supplied by the
 * screen, then marks the event handled. It serves as the downstream collector of
 * ConsumableEventFlow, which skips handled events. Because the handled flag is set after the
 * callback runs, a later collection of the same flow will not act on that event again. The screen
 * builds one instance per effect collection and hands it the callbacks it received.
 */
package com.m3.app.android.feature.quiz.result

import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.feature.quiz.result.QuestionResultsViewModel.Effect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class QuestionResultsEffectHandler(
    private val handleDeepLink: (DeepLinkDestination) -> Unit,
    private val finish: () -> Unit,
    private val navigateToExplanation: (items: List<QuizQuestionExplanationItem>, position: Int) -> Unit,
    private val navigateToQuestion: (QuizQuestionParameter) -> Unit,
    private val navigateToResult: (QuizResultParameter) -> Unit,
    private val navigateToUnionQuestionGroup: (QuizUnionQuestionGroupId) -> Unit,
) : FlowCollector<ConsumableEvent<Effect>> {
    override suspend fun emit(value: ConsumableEvent<Effect>) {
        // ShowClinicalResult uses none of the effect's own data and always navigates with
        // QuizResultParameter.Daily.
        when (val effect = value.content) {
            is Effect.DeepLink -> handleDeepLink(effect.appDeepLink)

            // Close finishes all activities except the main one rather than only this screen.
            Effect.Close -> finish()

            is Effect.ShowClinicalQuestion -> navigateToQuestion(effect.parameter)

            is Effect.ShowClinicalResult -> navigateToResult(QuizResultParameter.Daily)

            is Effect.ShowExplanation -> navigateToExplanation(
                effect.items,
                effect.initialIndex,
            )

            is Effect.ShowUnionQuestionGroupDetail -> navigateToUnionQuestionGroup(
                effect.unionQuestionGroupId,
            )
        }
        // Set only after the callback returns, so if a callback throws, the event stays unhandled
        // and a later collector still receives it.
        value.handled = true
    }
}
