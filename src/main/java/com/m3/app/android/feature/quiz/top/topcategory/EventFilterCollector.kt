/*
 * Wraps another collector and drops any event whose handled flag is already set, so collecting the
 * same events again does not repeat a navigation.
 */
package com.m3.app.android.feature.quiz.top.topcategory

import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryViewModel.Effect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

// Forwards only events that have not been handled yet.
internal class EventFilterCollector(private val collector: FlowCollector<ConsumableEvent<Effect>>) : FlowCollector<ConsumableEvent<Effect>> {
    override suspend fun emit(value: ConsumableEvent<Effect>) {
        // The flag is checked at emit time; setting it is left to the downstream collector.
        if (value.handled.not()) {
            collector.emit(value)
        }
    }
}
