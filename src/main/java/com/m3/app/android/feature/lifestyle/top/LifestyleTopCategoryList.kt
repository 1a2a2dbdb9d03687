/*
 * Draws the lifestyle top screen as a CategoryRow of category controls. The row's body is
 * LifestyleTopContent, built from the same state, onSelect and ThumbnailUrlBuilder.
 */
package com.m3.app.android.feature.lifestyle.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.article.view.CategoryControllerItem
import app.article.view.CategoryRow
import app.lifestyle.thumbnail.ThumbnailUrlBuilder
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId

class LifestyleTopCategoryList(
    private val state: LifestyleTopViewModel.State,
    private val onSelect: (LifestyleTopViewModel.LifestyleTopAction) -> Unit,
    private val dependencies: ThumbnailUrlBuilder,
) {
    @Composable
    operator fun invoke() {
        val categories: List<CategoryControllerItem<LifestyleCategoryId>> = state.categoryControllerItems
        // remember is keyed on onSelect, so one wrapper lambda survives recompositions and is
        // rebuilt only when onSelect changes. It turns a tapped category id into a
        // ClickCategoryControllerItem action.
        val onCategorySelect = remember(onSelect) {
            { categoryId: LifestyleCategoryId ->
                onSelect(LifestyleTopViewModel.LifestyleTopAction.ClickCategoryControllerItem(categoryId))
            }
        }
        CategoryRow(
            categoryControllerItems = categories,
            onClickCategoryControllerItem = onCategorySelect,
        ) {
            LifestyleTopContent(
                state = state,
                onSelect = onSelect,
                dependencies = dependencies,
            ).invoke()
        }
    }
}
