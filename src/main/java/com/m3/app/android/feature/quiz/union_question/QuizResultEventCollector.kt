/*
 * Ends loading when a quiz-result event arrives, sends a navigation effect with the loaded group's
 * id, then marks the event handled.
 */
package com.m3.app.android.feature.quiz.union_question

import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import model.QuizResult

internal class QuizResultEventCollector<T>(val viewModel: UnionQuestionGroupViewModel) : FlowCollector<Event<T>> {
    override suspend fun emit(event: Event<T>) {
        emitEvent(event)
    }

    private suspend fun emitEvent(event: Event<T>) {
        // 結果の型を確認する。
        event.content as QuizResult
        viewModel.state.update { it.copy(isLoading = false) }
        // With no group loaded, no navigation is emitted, but handled is still set.
        viewModel.state.value.group?.let { viewModel.effects.emit(Event(UnionQuestionGroupViewModel.Effect.Navigate(it.id))) }
        event.handled = true
    }
}
