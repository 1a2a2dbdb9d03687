/*
 * Starts scroll-observing effects for a LazyListState through DisposableEffect, each wrapper
 * handing its effect block to a local function class that returns the effect function's result.
 * Because listState is the only key, the effect restarts when a different list state is passed but
 * not when only the callback changes, so the callback captured at the start stays in use until
 * then.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.m3.app.android.feature.braviro.top.ListScrollEffect

/**
 * リストのスクロール状態を監視するエフェクト (Compose画面用)
 *
 * @param listState 監視対象の [LazyListState]
 * @param onScrollPosition スクロール位置を通知するコールバック
 */
@Composable
fun ScrollPositionEffectWrapper(
    listState: LazyListState,
    onScrollPosition: (Int, Int) -> Unit,
) {
    class ScrollPositionEffectLambda(
        val listState: LazyListState,
        val onScrollPosition: (Int, Int) -> Unit,
    ): Function1<DisposableEffectScope, DisposableEffectResult>{
        override operator fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
            // The returned result is disposed when listState changes or this composable leaves
            // composition.
            return ScrollPositionEffect(onScrollPosition, listState)
        }
    }
    DisposableEffect(listState,
        ScrollPositionEffectLambda(listState,onScrollPosition)
    )
}

/**
 * リストのスクロール状態を監視するエフェクト (Compose画面用)
 *
 * @param listState 監視対象の [LazyListState]
 * @param onVisibleRangeChanged 表示範囲が変更されたときに呼ばれるコールバック
 */
@Composable
fun ListScrollEffectWrapper(
    listState: LazyListState,
    onVisibleRangeChanged: (Int, Int) -> Unit,
) {
    class ListScrollEffectLambda(
        val listState: LazyListState,
        val onVisibleRangeChanged: (Int, Int) -> Unit
    ): Function1<DisposableEffectScope, DisposableEffectResult>{
        override operator fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
            // Same pattern as above, but delegates to ListScrollEffect from the braviro top
            // package.
            return ListScrollEffect(onVisibleRangeChanged, listState)
        }

    }
    DisposableEffect(
        listState,
        ListScrollEffectLambda(listState, onVisibleRangeChanged)
    )
}
