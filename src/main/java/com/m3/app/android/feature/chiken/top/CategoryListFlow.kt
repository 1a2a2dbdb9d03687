/*
 * Wraps a StateFlow so that each collection subscribes to the source and passes every emitted list
 * through CategoryListFlowCollector before the downstream collector sees it.
 */
package com.m3.app.android.feature.chiken.top

import com.m3.app.android.domain.chiken.model.ChikenCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

// Category list flow without the Top category
internal class CategoryListFlow(
    private val source : StateFlow<List<ChikenCategory>>
) : Flow<List<ChikenCategory>> {
    override suspend fun collect(collector: FlowCollector<List<ChikenCategory>>) {
        source.collect(CategoryListFlowCollector(collector))
    }
}
