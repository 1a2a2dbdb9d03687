package com.m3.app.android.feature.obrivio.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.article.view.CategoryRow
import com.m3.app.android.feature.jalbetec.top.JalbeTecTopEventMapper
import com.m3.app.android.feature.obrivio.top.ObrivioTopViewModel.Event
import com.m3.app.android.feature.obrivio.top.ObrivioTopViewModel.State

@Composable
internal fun ObrivioTopListContent(
    state: State,
    onEvent: (Event) -> Unit,
) {
    // Keyed on onEvent so the mapper is recreated only when the callback changes.
    val mappedOnEvent = remember(onEvent) {
        JalbeTecTopEventMapper(kind = 10, onEvent = onEvent)
    }
    CategoryRow(
        categories = state.categoryControllerItems,
        onEvent = mappedOnEvent,
    ) {
        // The list below gets the unmapped onEvent; only the category row goes through the mapper.
        ObrivioTopStateContent(state = state, onEvent = onEvent)
    }
}
