/*
 * Returned from a DisposableEffect block, so Compose calls dispose when the effect leaves
 * composition or its keys change.
 */
package com.m3.app.android.feature.dorranex.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult

// Reports the list's current scroll position when the effect is disposed.
class ListScrollPositionEffect(
    private val onAction: (DorranexTopContract.DorranexTopAction.ScrollItem) -> Unit,
    private val state: LazyListState,
) : DisposableEffectResult {
    override fun dispose() {
        // The position is read at dispose time, not at construction, so it is the last one before
        // disposal.
        state
            .let {
                // Example: if item 4 is first visible and scrolled 120 px out of view, this builds
                // ScrollItem(index = 4, offset = 120).
                DorranexTopContract.DorranexTopAction.ScrollItem(
                    index = it.firstVisibleItemIndex,
                    offset = it.firstVisibleItemScrollOffset
                )
            }
            .also(onAction)
    }
}
