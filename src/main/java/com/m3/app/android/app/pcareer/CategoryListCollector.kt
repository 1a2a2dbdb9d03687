/*
 * Collects each emitted category list for PcareerServiceFragment: it clears the fragment's items,
 * then passes the categories and the plugin's item class to the adapter.
 */
package com.m3.app.android.app.pcareer

import com.m3.app.android.domain.common.Category
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryListCollector(private val fragment: PcareerServiceFragment) : FlowCollector<List<Category>> {
    override suspend fun emit(categories: List<Category>) = fragment.run {
        items.clear()
        itemAdapter.d(plugin.categoryItemClass, categories)
    }
}
