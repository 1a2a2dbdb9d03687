/*
 * Forwards each emitted category list to the wrapped collector after dropping every category whose
 * id equals ChikenCategoryId.Top, keeping the order of the rest, and forwards an empty list as
 * empty.
 */
package com.m3.app.android.feature.chiken.top

import com.m3.app.android.domain.chiken.model.ChikenCategory
import com.m3.app.android.domain.chiken.model.ChikenCategoryId
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryListFlowCollector(
    private val collector: FlowCollector<List<ChikenCategory>>
) : FlowCollector<List<ChikenCategory>> {
    override suspend fun emit(value: List<ChikenCategory>) {
        collector.emit(value.filter { it.id != ChikenCategoryId.Top })
    }
}
