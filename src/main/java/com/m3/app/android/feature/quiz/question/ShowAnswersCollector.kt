/*
 * Each signal hides the answers flag, then emits a ShowAnswersEffect carrying the stored quiz
 * results, if any.
 */
package com.m3.app.android.feature.quiz.question

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ShowAnswersCollector(
    private val model: QuestionsViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.state.update { it.copy(showAnswers = false) }
        // With no stored results it returns early, but the flag has already been cleared.
        val quizResults = model.resultStore.quizResults.value ?: return
        model.effects.emit(ConsumableEvent(QuestionsViewModel.Effect.ShowAnswersEffect(quizResults)))
    }
}
