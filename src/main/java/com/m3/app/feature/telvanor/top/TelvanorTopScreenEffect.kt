package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

// Restores the saved scroll position of the selected category, then updates the appear key.
internal suspend fun syncOnAppearKey(
    uiState: TelvanorTopUiState,
    lazyListState: LazyListState,
    onAppearKey: MutableIntState,
) {
    // With no saved position nothing scrolls and the appear key is left as it is, so listeners
    // keyed on it do not fire again.
    uiState.listPosition?.let { scrollPosition ->
        lazyListState.scrollToItem(
            index = scrollPosition.first,
            scrollOffset = scrollPosition.second,
        )
        // The key changes only after the scroll has finished, so appear tracking sees the restored
        // position; a null category hashes to zero.
        onAppearKey.intValue = uiState.selectedCategoryId?.value.hashCode()
    }
}
