/*
 * Takes each category list the enquete store emits, clears the fragment's category cache, then
 * passes the plugin's item class and the list to the fragment's categoryData.
 */
package com.m3.app.android.app.enquete

import com.m3.app.android.domain.common.Category
import kotlinx.coroutines.flow.FlowCollector

class EnqueteCategoryItemsCollector(
    private val fragment: EnqueteServiceFragment
) : FlowCollector<List<@JvmSuppressWildcards Category>> {

    override suspend fun emit(value: List<@JvmSuppressWildcards Category>) {
        fragment.categoryCache.clear()
        fragment.categoryData.d(fragment.plugin.categoryItemClass, value)
    }

}
