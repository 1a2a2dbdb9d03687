/*
 * Stores each delivered group detail in the view model's state and resets reviewCount to 0 in the
 * same atomic update, then marks the event handled.
 */
package com.m3.app.android.feature.quiz.unionquestion

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.quiz.result.QuizUnionQuestionGroupDetail

class ViewModelCollector2(
    private val model: UnionQuestionGroupViewModel,
) : FlowCollector<ConsumableEvent<QuizUnionQuestionGroupDetail>> {
    override suspend fun emit(value: ConsumableEvent<QuizUnionQuestionGroupDetail>) {
        model._state.update { it.copy(detail = value.content, reviewCount = 0) }
        value.handled = true
    }
}
