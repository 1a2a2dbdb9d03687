/*
 * If uiState holds a saved index and offset, scrolls the list there and then sets onAppearKey to
 * the selected category id's hash; with no category the key is 0.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

internal suspend fun restoreListPosition(
    uiState: CareerTopUiState,
    lazyListState: LazyListState,
    onAppearKey: MutableIntState,
) {
    uiState.listPosition?.let { (index, offset) ->
        lazyListState.scrollToItem(index, offset)
        onAppearKey.intValue = uiState.selectedCategoryId?.value.hashCode()
    }
}
