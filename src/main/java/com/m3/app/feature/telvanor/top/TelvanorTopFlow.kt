/*
 * Turns a StateFlow of categories into a cold Flow. Each collection wraps the caller's collector
 * in Collector, which forwards every list the source emits with the Landscape category taken out
 * and the other categories kept in order.
 */
package com.m3.app.feature.telvanor.top

import com.m3.app.android.domain.telvanor.model.TelvanorCategory
import com.m3.app.android.domain.telvanor.model.TelvanorCategoryId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class TelvanorTopFlow(
    private val source: StateFlow<List<TelvanorCategory>>,
) : Flow<List<TelvanorCategory>> {
    override suspend fun collect(collector: FlowCollector<List<TelvanorCategory>>) {
        val downstream = Collector(collector)
        // A StateFlow never completes, so this call suspends for as long as the caller keeps
        // collecting.
        source.collect(downstream)
    }

    private class Collector(
        private val downstream: FlowCollector<List<TelvanorCategory>>,
    ) : FlowCollector<List<TelvanorCategory>> {
        override suspend fun emit(value: List<TelvanorCategory>) {
            return downstream.emit(
                // Drops the Landscape category
                value.filterNot {
                    it.id == TelvanorCategoryId.Landscape
                },
            )
        }
    }
}
