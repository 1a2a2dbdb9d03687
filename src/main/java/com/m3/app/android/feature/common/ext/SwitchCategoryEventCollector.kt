/*
 * Consumes category-switch events for one service, marking each event handled when its service
 * matches and then passing the category id to the callback.
 */
package com.m3.app.android.feature.common.ext

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.SwitchCategory
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Casts every value to ConsumableEvent<SwitchCategory>; any other flow element type fails
 * with a ClassCastException.
 */
class SwitchCategoryEventCollector<T>(
        private val service: M3Service,
        private val onEvent: (Int) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as ConsumableEvent<SwitchCategory>).run {
            // A match sets handled, so the upstream filter skips the event from then on.
            handled = content.service == service
            if (handled) {
                // A null categoryId leaves the event handled without calling back.
                content.categoryId?.let { onEvent.invoke(it) }
            }
        }
    }
}
