package com.m3.app.android.feature.m3tv.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

// Restores the saved scroll position, then refreshes the appear key for the current category.
internal suspend fun M3TvTopScreenOnAppearKeyUpdate(
    uiState: M3TvTopUiState,
    lazyListState: LazyListState,
    onAppearKey: MutableState<Int>,
) = uiState.scrollPosition?.let { (firstVisibleItemIndex, firstVisibleItemScrollOffset) ->
    lazyListState.k(firstVisibleItemIndex, firstVisibleItemScrollOffset)
    // Runs only when a scroll position was saved. Changing the key re-arms the onAppear modifiers
    // that read it.
    onAppearKey.value = uiState.categoryId.hashCode()
}
