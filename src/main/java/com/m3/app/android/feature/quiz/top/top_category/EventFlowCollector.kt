package com.m3.app.android.feature.quiz.top.top_category

import com.m3.app.android.feature.quiz.top.top_category.TopCategoryViewModel.Effect
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the upstream flow so that collectors only receive events not yet handled.
internal class EventFlowCollector(
    private val upstream: Flow<Event<Effect>>,
) : Flow<Event<Effect>> {
    /**
     * Each collection wraps the given collector, so the filter applies per collector and the
     * upstream flow is left as it is.
     */
    override suspend fun collect(collector: FlowCollector<Event<Effect>>) {
        upstream.collect(UnhandledEventFilter(collector))
    }
}
