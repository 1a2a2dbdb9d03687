package com.m3.app.android.feature.elvarex.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

internal class OnAppearKeyEffect(
    private val uiState: ElvaRexTopUiState,
    private val lazyListState: LazyListState,
    private val onAppearKey: MutableIntState
) {
    /**
     * Does nothing when there is no saved position.
     */
    suspend operator fun invoke() {
        val listPosition = uiState.listPosition
        if (listPosition != null) {
            // Restore the saved position first, then refresh the key so appear callbacks fire again
            lazyListState.scrollToItem(listPosition.first, listPosition.second)
            // Keying on the category hash makes each category give a distinct key; with no
            // category it falls back to 0.
            onAppearKey.intValue = uiState.selectedCategoryId?.hashCode() ?: 0
        }
    }
}
