/*
 * Acts only when the UI state carries a saved scroll position. It hands both parts of that
 * position to the list state, then sets the appear key. As a suspend function, it must run inside
 * a coroutine.
 */
package com.m3.app.android.feature.medical_ai.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

suspend fun onAppearKeyEffect(
    uiState: ElraVelTopUiState,
    lazyListState: LazyListState,
    onAppearKey: MutableIntState
) {
    val pair = uiState.scrollPosition
    if (pair != null) {
        lazyListState.k(pair.first, pair.second)
        // The key falls back to 0 when categoryId or its value is null.
        onAppearKey.intValue = uiState.categoryId?.value?.hashCode() ?: 0
    }
}
