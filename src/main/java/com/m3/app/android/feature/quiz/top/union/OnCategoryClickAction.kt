/*
 * Callable object that, when invoked with no arguments, sends an appear event carrying the item's
 * customize area to onClick.
 */
package com.m3.app.android.feature.quiz.top.union

class OnCategoryClickAction(
    val onClick: (UnionCategoryViewModel.UiEvent) -> Unit,
    val category: UnionCategoryViewModel.UiState.ListItem.CustomizeAreaItem
) : () -> Unit {
    override operator fun invoke() {
        onClick(UnionCategoryViewModel.UiEvent.AppearCustomizeAreaEvent(category.customizeArea))
    }
}
