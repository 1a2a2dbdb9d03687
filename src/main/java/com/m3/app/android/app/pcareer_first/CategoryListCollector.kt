/*
 * Collects category lists for PcareerFirstServiceFragment: it clears the fragment's items and
 * hands the categories to the adapter. When the plugin's item class is PcareerFirstContent, it
 * also gives every item of every category to the plugin.
 */
package com.m3.app.android.app.pcareer_first

import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.CategoryItem
import com.m3.app.android.domain.pcareer_first.PcareerFirstContent
import kotlinx.coroutines.flow.FlowCollector
import plugin.PcareerFirstPlugin

internal class CategoryListCollector(private val fragment: PcareerFirstServiceFragment) : FlowCollector<List<Category>> {
    override suspend fun emit(categories: List<Category>) = fragment.run {
        items.clear()
        itemAdapter.d(plugin.categoryItemClass, categories)
        if (PcareerFirstContent::class.java == plugin.categoryItemClass) {
            // Pass every item of the fragment's categories on to the plugin
            val pcareerFirstPlugin = plugin as PcareerFirstPlugin
            val contents = ArrayList<CategoryItem>()
            // This reads the fragment's categories property, not the emitted list, and flattens
            // the items of all categories in order.
            contents.addAll(this.categories.flatMap { it.items })
            pcareerFirstPlugin.updateContents(contents)
        }
    }
}
