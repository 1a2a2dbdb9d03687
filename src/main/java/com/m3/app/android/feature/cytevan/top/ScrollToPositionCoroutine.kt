/*
 * Restores a saved scroll position: a position of (3, 40) scrolls to item index 3 offset by 40 px,
 * and a null position leaves the list alone.
 */
package com.m3.app.android.feature.cytevan.top

import androidx.compose.foundation.lazy.LazyListState

private class ScrollToPositionCoroutine(
    private val state: CyteVanTopViewModel.State,
    private val lazyListState: LazyListState,
) {
    suspend operator fun invoke() {
        val (offset, scrollOffset) = state.listPosition ?: return
        lazyListState.scrollToItem(offset, scrollOffset)
    }
}
