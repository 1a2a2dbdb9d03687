package com.m3.app.android.feature.cytevan.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import app.article.view.CategoryRow

@Composable
internal fun CyteVanTopScaffold(
    state: CyteVanTopViewModel.State,
    onEvent: (CyteVanTopViewModel.UiEvent) -> Unit,
    listState: LazyListState,
) {
    // Category taps go to the view model as ClickCategoryControllerItem; the row shows whatever items the state
    // supplies.
    CategoryRow(
        categoryControllerItems = state.categoryControllerItems,
        onClickCategoryControllerItem = { onEvent(CyteVanTopViewModel.UiEvent.ClickCategoryControllerItem(it)) },
    ) {
        // Content is the row's trailing slot and sits below the category controls.
        CyteVanTopContent(
            state = state,
            onEvent = onEvent,
            listState = listState,
        )
    }
}
