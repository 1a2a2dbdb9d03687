/*
 * Turns view-model effects into navigation: each ConsumableEvent is matched on its effect type,
 * routed to the matching callback, and then flagged as handled. Collected through EventFilterFlow,
 * it receives only events that are not yet flagged, so an event re-delivered later is dropped.
 */
package com.m3.app.android.feature.quiz.top.topcategory

import android.net.Uri
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryViewModel.Effect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

// Dispatches each effect to its navigation callback and marks the event as handled.
internal class EffectEventCollector(
    private val launchToDoPlusTrivia: () -> Unit,
    private val navigateToQuestion: (QuizQuestionParameter) -> Unit,
    private val navigateToQuestionResults: (QuizResultParameter) -> Unit,
    private val navigateToUnionQuestionGroupDetail: (QuizUnionQuestionGroupId) -> Unit,
    private val navigateToWebView: (uri: Uri) -> Unit,
    private val navigateToCustomizeArea: (destination: HasDetailUrl) -> Unit
) : FlowCollector<ConsumableEvent<Effect>> {

    override suspend fun emit(value: ConsumableEvent<Effect>) {
        // Reads content without checking handled; skipping handled events is left to
        // EventFilterCollector.
        when (val effect = value.content) {
            is Effect.ShowQuiz -> {
                navigateToQuestion(effect.parameter)
            }

            is Effect.ShowResult -> {
                // The ShowResult payload is not read here; results always open with
                // QuizResultParameter.Daily.
                navigateToQuestionResults(QuizResultParameter.Daily)
            }

            Effect.LaunchToDoPLusTrivia -> {
                launchToDoPlusTrivia()
            }

            is Effect.ShowUnionQuiz -> {
                navigateToUnionQuestionGroupDetail(effect.unionQuestionGroupId)
            }

            is Effect.ShowWebPage -> {
                navigateToWebView(effect.url)
            }

            is Effect.ShowCustomizeArea -> {
                navigateToCustomizeArea(effect.customizeAreaNavigatable)
            }
        }
        // The flag is set only after the callback returns, so if a callback throws, the event
        // stays unhandled and can be delivered again.
        value.handled = true
    }
}
