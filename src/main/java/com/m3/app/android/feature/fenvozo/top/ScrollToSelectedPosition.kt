/*
 * Scrolls to the saved listPosition, first as item index, second as offset; null means no scroll.
 */
package com.m3.app.android.feature.fenvozo.top

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToSelectedPosition(
    uiState: FenvoZoTopUiState,
    lazyListState: LazyListState
) {
    uiState.listPosition?.let { lazyListState.scrollToItem(it.first, it.second) }
}
