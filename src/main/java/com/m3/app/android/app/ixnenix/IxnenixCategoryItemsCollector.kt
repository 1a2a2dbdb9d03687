/*
 * Takes each category list the Ixnenix store emits, clears the fragment's category cache, then
 * passes the plugin's item class and the list to categoryData.
 */
package com.m3.app.android.app.ixnenix

import com.m3.app.android.domain.common.Category
import kotlinx.coroutines.flow.FlowCollector

class IxnenixCategoryItemsCollector(
    private val fragment: IxnenixServiceFragment
) : FlowCollector<List<@JvmSuppressWildcards Category>> {

    override suspend fun emit(value: List<@JvmSuppressWildcards Category>) {
        fragment.categoryCache.clear()
        fragment.categoryData.d(fragment.plugin.categoryItemClass, value)
    }

}
