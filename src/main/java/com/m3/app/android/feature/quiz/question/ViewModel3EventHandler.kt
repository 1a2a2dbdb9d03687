/*
 * Handles a quiz result event by clearing the answers flag, emitting a Finished effect and marking
 * the event handled.
 */
package com.m3.app.android.feature.quiz.question

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.quiz.result.QuizQuestionResultItem

internal class ViewModel3EventHandler(
    private val model: QuestionsViewModel,
) : FlowCollector<ConsumableEvent<QuizQuestionResultItem>> {
    override suspend fun emit(value: ConsumableEvent<QuizQuestionResultItem>) = handleEvent(value)

    private suspend fun handleEvent(value: ConsumableEvent<QuizQuestionResultItem>) {
        val result = value.content

        // State changes before the effect is emitted, so anything reacting to Finished sees
        // showAnswers as false.
        model.state.update { it.copy(showAnswers = false) }
        model.effects.emit(value = ConsumableEvent(QuestionsViewModel.Effect.Finished))

        // Once set, checks on the handled flag, such as the one in the unhandled-event collectors,
        // will skip this event.
        value.handled = true
    }
}
