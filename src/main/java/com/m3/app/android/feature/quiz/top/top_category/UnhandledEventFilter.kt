/*
 * Sits between a flow and its collector and forwards only events whose handled flag is still
 * false. It never sets that flag itself.
 */
package com.m3.app.android.feature.quiz.top.top_category

import com.m3.app.android.feature.quiz.top.top_category.TopCategoryViewModel.Effect
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

internal class UnhandledEventFilter(
    private val downstream: FlowCollector<Event<Effect>>,
) : FlowCollector<Event<Effect>> {
    override suspend fun emit(value: Event<Effect>) {
        // Events already handled are dropped.
        if (!value.handled) {
            downstream.emit(value)
        }
    }
}
