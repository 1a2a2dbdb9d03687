/*
 * Receives view-model effects wrapped in events and sends each one to the matching navigation
 * callback supplied by the caller. Every event is marked handled after routing, even one whose
 * effect matches no branch, so UnhandledEventFilter will not pass it on again.
 */
package com.m3.app.android.feature.quiz.top.top_category

import android.net.Uri
import com.m3.app.android.domain.customizearea.CustomizeArea2
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.feature.quiz.top.top_category.TopCategoryViewModel.Effect
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

internal class TopCategoryEventCollector(
    private val onLaunchToDoPlusTrivia: () -> Unit,
    private val onQuizSelected: (QuizQuestionParameter) -> Unit,
    private val onResultSelected: (QuizResultParameter) -> Unit,
    private val onUnionQuizSelected: (QuizUnionQuestionGroupId) -> Unit,
    private val onWebPageSelected: (Uri) -> Unit,
    private val onCustomizeAreaSelected: (CustomizeArea2) -> Unit,
) : FlowCollector<Event<Effect>> {
    override suspend fun emit(event: Event<Effect>) {
        val effect = event.content
        // LaunchToDoPlusTrivia is matched by equality and the others by type. Any effect not
        // listed falls to else and is ignored.
        when {
            effect == Effect.LaunchToDoPlusTrivia -> onLaunchToDoPlusTrivia()
            effect is Effect.ShowQuiz -> onQuizSelected(effect.parameter)
            effect is Effect.ShowResult -> onResultSelected(effect.parameter)
            // The raw groupId is wrapped in QuizUnionQuestionGroupId before it reaches the
            // callback.
            effect is Effect.ShowUnionQuiz -> onUnionQuizSelected(QuizUnionQuestionGroupId(effect.groupId))
            effect is Effect.ShowWebPage -> onWebPageSelected(effect.url)
            effect is Effect.ShowCustomizeArea -> onCustomizeAreaSelected(effect.customizeArea)
            else -> Unit
        }
        // This is set only after the callback returns, so an event whose callback throws stays
        // unhandled.
        event.handled = true
    }
}
