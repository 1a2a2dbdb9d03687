/*
 * Places the top screen's list inside a category row and routes category taps and list events to
 * the view model's single event handler.
 */
package com.m3.app.android.feature.valvaro.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.article.view.CategoryRow
import com.m3.app.android.domain.valvaro.model.ValvaRoCategoryId

@Composable
fun TopScreenListContent(
    state: ValvaRoTopViewModel.State,
    onEvent: (ValvaRoTopViewModel.Event) -> Unit,
) {
    // remember keyed on onEvent reuses one adapter until onEvent changes, so CategoryRow does not
    // receive a new lambda on every recomposition.
    val adaptLinkableEvent = remember(onEvent) {
        { categoryId: ValvaRoCategoryId -> onEvent(ValvaRoTopViewModel.Event.ClickCategoryControllerItem(categoryId)) }
    }
    CategoryRow(
        categoryControllerItems = state.categoryControllerItems,
        onClickCategoryControllerItem = adaptLinkableEvent,
        content = {
            ValvaRoList(state = state, dispatch = onEvent)
        }
    )
}
