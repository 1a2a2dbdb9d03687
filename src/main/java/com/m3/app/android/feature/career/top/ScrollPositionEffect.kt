/*
 * Serves as a DisposableEffect result: when the effect leaves composition, dispose reads the
 * list's first visible item index and its pixel offset and sends both to onScrollPosition.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult

/**
 * 破棄時にリスト位置を親画面に通知する
 */
class ScrollPositionEffect(
  val onScrollPosition: (firstVisibleItemIndex: Int, firstVisibleScrollOffset: Int) -> Unit,
  val listState: LazyListState,
  val kind: Int,
) : DisposableEffectResult {
  override fun dispose() {
    onScrollPosition(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
  }
}
