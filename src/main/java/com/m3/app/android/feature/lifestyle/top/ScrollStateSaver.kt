/*
 * Reports the list's resting scroll position as a ScrollItem action with the first visible index
 * and pixel offset when disposed, and is returned directly from a DisposableEffect block instead
 * of onDispose.
 */
package com.m3.app.android.feature.lifestyle.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel.LifestyleTopAction

class ScrollStateSaver(
    private val dispatch: (LifestyleTopAction) -> Unit,
    private val state: LazyListState,
) : DisposableEffectResult {
    override fun dispose() {
        dispatch(
            LifestyleTopAction.ScrollItem(
                index = state.firstVisibleItemIndex,
                offset = state.firstVisibleItemScrollOffset
            )
        )
    }
}
