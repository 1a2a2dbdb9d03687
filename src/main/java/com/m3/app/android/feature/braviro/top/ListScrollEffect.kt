/*
 * Serves as a DisposableEffect result whose dispose hands the list's first visible index and its
 * scroll offset to the callback.
 */
package com.m3.app.android.feature.braviro.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult

internal class ListScrollEffect(
    private val listState: LazyListState,
    private val onVisibleRangeChanged: (Int, Int) -> Unit,
) : DisposableEffectResult {
    // Reports the current scroll position when the effect is disposed.
    override fun dispose() {
        // The second value passed on is a pixel offset within the first visible item, not an end
        // index.
        val index = listState.firstVisibleItemIndex
        val offset = listState.firstVisibleItemScrollOffset
        onVisibleRangeChanged(index, offset)
    }
}
