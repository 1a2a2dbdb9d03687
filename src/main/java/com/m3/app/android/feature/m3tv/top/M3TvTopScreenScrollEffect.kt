/*
 * Serves as a DisposableEffect body for a lazy list: each run returns a new
 * ScrollListDisposableEffectResult built from the scroll callback and the list state.
 */
package com.m3.app.android.feature.m3tv.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class M3TvTopScreenScrollEffect(
    private val onScrollList: (Int, Int) -> Unit,
    private val lazyListState: LazyListState,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope) =
        ScrollListDisposableEffectResult(onScrollList, lazyListState)
}
