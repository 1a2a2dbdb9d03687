/*
 * Callable object that, when invoked, sends a click event carrying the item's customize area to
 * onClick, serving as that row's click handler.
 */
package com.m3.app.android.feature.quiz.top.union

class OnCategoryDetailClickAction(
    val onClick: (UnionCategoryViewModel.UiEvent) -> Unit,
    val category: UnionCategoryViewModel.UiState.ListItem.CustomizeAreaItem
) : () -> Unit {
    override operator fun invoke() {
        onClick(
                UnionCategoryViewModel.UiEvent.ClickCustomizeAreaEvent(category.customizeArea)
        )
    }
}
