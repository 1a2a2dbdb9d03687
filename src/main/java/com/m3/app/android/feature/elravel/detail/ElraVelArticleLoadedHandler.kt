/*
 * Stores a loaded article in uiState and keeps the customize area that was already picked.
 */
package com.m3.app.android.feature.elravel.detail

import elravel.model.ElraVelDetailItem

/**
 * 記事データ読み込み成功時の処理
 *
 * @param item 取得した記事データ
 */
internal fun ElraVelArticleViewModel.onArticleLoaded(item: ElraVelDetailItem) {
    uiState.value = ElraVelArticleUiState(item = item, customizeArea = uiState.value.customizeArea)
}
