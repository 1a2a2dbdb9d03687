package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.elravel.model.ElraVelCategory
import kotlinx.coroutines.flow.FlowCollector

/**
 * SectionSelectorFlow's mapping of the ElraVel store's categories: the categories the ElraVel top
 * shows, as ElraVelTopMapCollector passes them.
 */
class ElraVelTopViewModelMap(private val collector: FlowCollector<List<Any?>>) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        ElraVelTopMapCollector(collector).emit(value as List<ElraVelCategory>)
    }
}
