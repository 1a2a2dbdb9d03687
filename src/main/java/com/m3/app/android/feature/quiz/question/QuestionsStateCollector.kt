/*
 * Loads a question list into the view model's state, restarting at the first question, then marks
 * the event handled.
 */
package com.m3.app.android.feature.quiz.question

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.quiz.result.QuizQuestionItem

internal class QuestionsStateCollector(
    private val model: QuestionsViewModel,
) : FlowCollector<ConsumableEvent<List<QuizQuestionItem>>> {
    override suspend fun emit(value: ConsumableEvent<List<QuizQuestionItem>>) {
        val questions = value.content
        // The update sets the index and the list in one step, so state never pairs a new list with
        // an old index.
        model.state.update {
            it.copy(
                currentIndex = 0,
                questions = questions,
            )
        }
        value.handled = true
    }
}
