/*
 * Wraps the category row around the item list as a composable function object. The row shows the
 * state's category controller items, turns a click on one into a ClickCategoryControllerItem
 * event, and hosts ValreVexList with the same state and event callback.
 */
package com.m3.app.android.feature.valrevex.top

import androidx.compose.runtime.Composable
import com.m3.app.android.feature.valrevex.top.ValreVexTopViewModel.UiEvent
import com.m3.app.android.feature.valrevex.top.ValreVexTopViewModel.UiState
import app.article.view.CategoryRow

/**
 * State and callback are fixed at construction, so invoke always draws the state it was built
 * with.
 */
class TopScreenCategoryContent(
    private val state: UiState,
    private val onEvent: (UiEvent) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        CategoryRow(
            categoryControllerItems = state.categoryControllerItems,
            onClickCategoryControllerItem = { onEvent(UiEvent.ClickCategoryControllerItem(it)) },
            content = {
                ValreVexList(
                    state = state,
                    dispatch = onEvent,
                )
            }
        )
    }
}
