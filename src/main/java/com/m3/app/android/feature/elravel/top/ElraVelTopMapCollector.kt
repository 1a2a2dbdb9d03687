/*
 * Wraps a downstream collector and passes on each emitted category list with every
 * ElraVelCategoryIdZero entry removed, keeping the order of the remaining categories.
 */
package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.elravel.model.ElraVelCategory
import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import kotlinx.coroutines.flow.FlowCollector

class ElraVelTopMapCollector(
    private val downstream: FlowCollector<List<ElraVelCategory>>,
) : FlowCollector<List<ElraVelCategory>> {
    override suspend fun emit(value: List<ElraVelCategory>) {
        // ElraVelCategoryIdZero以外のカテゴリのみを流す
        downstream.emit(value.filter { it.id != ElraVelCategoryId.ElraVelCategoryIdZero })
    }
}
