/*
 * Scrolls the list to the position saved in the state, then updates onAppearKey; when no position
 * is saved it does nothing.
 */
package com.m3.app.android.feature.elravel.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

internal suspend fun scrollToListPosition(
  uiState: ElraVelTopUiState,
  lazyListState: LazyListState,
  onAppearKey: MutableIntState,
) {
  uiState.listPosition?.let { (index, scrollOffset) ->
    lazyListState.scrollToItem(index, scrollOffset)
    // A null selected id yields null.hashCode(), which is 0.
    onAppearKey.intValue = uiState.selectedCategoryId?.value.hashCode()
  }
}
