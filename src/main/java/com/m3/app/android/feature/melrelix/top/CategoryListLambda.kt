/*
 * Shows the category controller items through CategoryRow, turning a selected category ID into a
 * ClickCategoryControllerItem action, and passes TopScreenLambda's list as CategoryRow's last
 * lambda argument.
 */
package com.m3.app.android.feature.melrelix.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.article.view.CategoryRow

class CategoryListLambda(
    private val state: MelreLixTopViewModel.State,
    private val onEvent: (MelreLixTopViewModel.Action) -> Unit
) {

    @Composable
    fun Content() {
        // Kept across recompositions until onEvent changes.
        val onSelect = remember(onEvent) {
            { categoryId: com.m3.app.android.domain.melrelix.model.MelreLixCategoryId ->
                onEvent(MelreLixTopViewModel.Action.ClickCategoryControllerItem(categoryId))
            }
        }
        CategoryRow(
            state.categoryControllerItems,
            onSelect,
        ) {
            TopScreenLambda(state, onEvent).Content()
        }
    }
}
