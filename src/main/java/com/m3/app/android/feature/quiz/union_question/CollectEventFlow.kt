/*
 * Re-emits a flow of effect events but drops any event whose handled flag is already true, so an
 * event instance consumed by an earlier collector is not delivered a second time.
 */
package com.m3.app.android.feature.quiz.union_question

import com.m3.app.android.feature.quiz.union_question.UnionQuestionGroupViewModel.Effect
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CollectEventFlow(
    private val source: Flow<Event<Effect>>
): Flow<Event<Effect>> {
    override suspend fun collect(collector: FlowCollector<Event<Effect>>) {
        source.collect {
            // Skip events that were already handled
            if (it.handled.not()) {
                collector.emit(it)
            }
        }
    }
}
