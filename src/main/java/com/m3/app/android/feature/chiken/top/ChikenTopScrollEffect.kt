/*
 * Scrolls the list back to a saved item index and pixel offset, then changes the shared appear key
 * so banner rows report appearing again. A null saved position changes nothing.
 */
package com.m3.app.android.feature.chiken.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

/**
 * リストの表示位置を復元する
 */
internal suspend fun restoreScrollPosition(
    uiState: ChikenTopUiState,
    lazyListState: LazyListState,
    onAppearKey: MutableIntState
) {
    uiState.listPosition?.let { (listPosition, scrollPosition) ->
        // 保存された表示位置までスクロールする
        lazyListState.scrollToItem(listPosition, scrollPosition)

        // バナーの表示イベントを再度発火させるためにkeyを変更
        onAppearKey.intValue = uiState.selectedCategoryId.hashCode()
    }
}
