/*
 * Replaces the map field of the view model's state with each delivered event's map content, then
 * marks the event handled.
 */
package com.m3.app.android.feature.quiz.unionquestion

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ViewModelCollector4(
    private val model: UnionQuestionGroupViewModel,
) : FlowCollector<ConsumableEvent<Map<*, *>>> {
    override suspend fun emit(value: ConsumableEvent<Map<*, *>>) {
        val mapValue = value.content
        model._state.update { it.copy(map = mapValue) }
        value.handled = true
    }
}
