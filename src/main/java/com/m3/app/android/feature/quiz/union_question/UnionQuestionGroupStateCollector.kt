/*
 * Stores an event's question group in view model state, resets the page to the first question, and
 * marks the event handled.
 */
package com.m3.app.android.feature.quiz.union_question

import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import model.UnionQuestionGroup

internal class UnionQuestionGroupStateCollector<T>(val viewModel: UnionQuestionGroupViewModel) : FlowCollector<Event<T>> {
    override suspend fun emit(value: Event<T>) {
        //- 最初の問題までページを移動させる。
        val uiState = value.content as UnionQuestionGroup
        viewModel.state.update { it.copy(group = uiState, page = 0) }
        value.handled = true
    }
}
