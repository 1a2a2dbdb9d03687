/*
 * Builds a composable lambda that passes the state's category items to CategoryRow and turns each
 * category click into a ClickCategoryControllerItem action.
 */
package com.m3.app.android.feature.onepointdetail.top

import androidx.compose.runtime.Composable

import app.article.view.CategoryRow

internal fun CategoryListContent(
    state: OnePointDetailTopViewModel.State,
    onAction: (OnePointDetailTopViewModel.Action) -> Unit,
): @Composable () -> Unit = {
    val list = state.categoryControllerItems
    CategoryRow(
        list,
        { categoryId -> onAction(OnePointDetailTopViewModel.Action.ClickCategoryControllerItem(categoryId)) },
    ) {
        OnePointDetailList(state, onAction)
    }
}
