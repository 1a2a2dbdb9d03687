/*
 * Places the category tab row around the select list. A tapped category item becomes a
 * ClickCategoryControllerItem event, and the same state and event callback go down to the list.
 */
package com.m3.app.android.feature.select.top

import androidx.compose.runtime.Composable
import app.article.view.CategoryRow

@Composable
internal fun SelectTopListContent(
    state: SelectTopViewModel.State,
    onEvent: (SelectTopViewModel.Event) -> Unit,
) {
    CategoryRow(
        categoryControllerItems = state.categoryControllerItems,
        onClickCategoryControllerItem = { onEvent(SelectTopViewModel.Event.ClickCategoryControllerItem(it)) },
        content = {
            SelectTopScreenWrapper(
                state = state,
                onAction = onEvent,
            )()
        },
    )
}
