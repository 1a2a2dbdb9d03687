/*
 * Stores each event's map content as the view model's answers, then marks the event handled.
 */
package com.m3.app.android.feature.quiz.union_question

import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class AnswerMapCollector<T>(val viewModel: UnionQuestionGroupViewModel) : FlowCollector<Event<T>> {
    override suspend fun emit(event: Event<T>) {
        //- 選択肢マップを更新する。
        val uiState = event.content as Map<*, *>
        viewModel.state.update { it.copy(answers = uiState) }
        event.handled = true
    }
}
