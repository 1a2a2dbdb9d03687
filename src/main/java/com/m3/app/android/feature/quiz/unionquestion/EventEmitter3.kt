/*
 * Clears flagC on any incoming event and, once a detail is loaded, emits an OpenResult effect with
 * its result URL; the event's own content is unused.
 */
package com.m3.app.android.feature.quiz.unionquestion

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class EventEmitter3<T>(private val model: UnionQuestionGroupViewModel) :
    FlowCollector<ConsumableEvent<T>> {
    override suspend fun emit(value: ConsumableEvent<T>) {
        model._state.update {
            it.copy(flagC = false)
        }
        val detail = model._state.value.detail
        if (detail != null) {
            model._effect.emit(
                ConsumableEvent(UnionQuestionGroupViewModel.Effect.OpenResult(detail.resultUrl))
            )
        }
        // Set even when no effect went out.
        value.handled = true
    }
}
