/*
 * Turns each emitted list of category states into CategoryItem chips and replaces the section's
 * contents with them, wiring every chip to a CategoryClickAction bound to the fragment and that
 * category.
 */
package com.m3.app.android.feature.members_media.top

import com.m3.app.android.R
import item.CategoryItem
import kotlinx.coroutines.flow.FlowCollector
import section.CategoryListSection

class CategoryListCollector(
    private val categoryListSection: CategoryListSection,
    private val fragment: ElvaRexTopFragment,
) : FlowCollector<List<ElvaRexTopViewModel.State.Category>> {

    override suspend fun emit(value: List<ElvaRexTopViewModel.State.Category>) {
        // The whole list is set on every emission, so a selection change is shown by rebuilding
        // every chip with its isSelected flag.
        categoryListSection.setItems(
            value.map {
                // All chips share the elvarex_base colour; the click action captures this
                // category so the tap selects it.
                CategoryItem(
                    it.categoryId,
                    it.title,
                    it.isSelected,
                    R.color.elvarex_base,
                    CategoryClickAction(fragment, it)
                )
            }
        )
    }
}
