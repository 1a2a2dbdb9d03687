/*
 * Adapts a flow of effect events so that each collector is wrapped in EventFilterCollector,
 * filtering out handled events without changing the source flow.
 */
package com.m3.app.android.feature.quiz.top.topcategory

import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryViewModel.Effect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventFilterFlow(private val flow: Flow<ConsumableEvent<Effect>>) : Flow<ConsumableEvent<Effect>> {
    /**
     * Each collect call builds a new filter wrapper, so no state is shared between collections.
     */
    override suspend fun collect(collector: FlowCollector<ConsumableEvent<Effect>>) {
        flow.collect(EventFilterCollector(collector))
    }
}
