/*
 * Turns each emitted list of category items into section items and replaces the section's
 * contents, so the category bar follows view model state. Every item gets the same background
 * color and a click action tied to its own item.
 */
package com.m3.app.android.feature.medical_ai.top

import com.m3.app.android.R
import com.m3.app.android.feature.medical_ai.top.ElraVelTopViewModel.State
import kotlinx.coroutines.flow.FlowCollector
import lg.CategoryListSectionItem
import mj.CategoryListSection

/*
 * カテゴリ一覧をセクションに反映
 */
internal class CategoryListCollector(
    private val section: CategoryListSection,
    private val fragment: ElraVelTopFragment
) : FlowCollector<List<State.CategoryControllerItem>> {
    override suspend fun emit(value: List<State.CategoryControllerItem>) {
        section.setItems(
            value.map {
                CategoryListSectionItem(
                    id = it.id,
                    name = it.title,
                    isSelected = it.isSelected,
                    backgroundColorResId = R.color.medical_ai_base,
                    onClick = CategoryItemClickAction(fragment, it)
                )
            }
        )
    }
}
