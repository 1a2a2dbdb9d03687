/*
 * Picks one entry from a loaded customize-area list with RotatingPicker and stores it in uiState,
 * keeping the current article.
 */
package com.m3.app.android.feature.elravel.detail

import com.m3.app.android.domain.customizearea.CustomizeAreaList
import com.m3.app.android.domain.customizearea.RotatingPicker
import kotlinx.coroutines.flow.update

/**
 * おすすめ強化エリア一覧読み込み成功時の処理
 *
 * 一覧から1件をピックアップしてUI状態を更新
 *
 * @param list 取得したおすすめ強化エリア一覧
 */
internal fun ElraVelArticleViewModel.onCustomizeAreaListLoaded(list: CustomizeAreaList) {
    // update retries against the latest state, so an article stored at the same time is not lost.
    uiState.update {
        ElraVelArticleUiState(
            item = it.item,
            customizeArea = RotatingPicker.nextItem(list)
        )
    }
}
