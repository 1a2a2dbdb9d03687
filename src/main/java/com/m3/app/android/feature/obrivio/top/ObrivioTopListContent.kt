package com.m3.app.android.feature.obrivio.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.article.view.CategoryRow
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.feature.obrivio.top.ObrivioTop.Event
import com.m3.app.android.feature.obrivio.top.ObrivioTop.State

@Composable
internal fun ObrivioTopListContent(
    state: State,
    onEvent: (Event) -> Unit,
) {
    // Keyed on onEvent so the mapper is recreated only when the callback changes; a tapped category
    // goes to the view model as ClickCategoryControllerItem.
    val mappedOnEvent = remember(onEvent) {
        { categoryId: ObrivioCategoryId -> onEvent(Event.ClickCategoryControllerItem(categoryId)) }
    }
    CategoryRow(
        categoryControllerItems = state.categoryControllerItems,
        onClickCategoryControllerItem = mappedOnEvent,
    ) {
        // The list below gets the unmapped onEvent; only the category row goes through the mapper.
        ObrivioTopStateContent(state = state, onEvent = onEvent)
    }
}
