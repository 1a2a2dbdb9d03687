package com.m3.app.android.feature.lounge.top.history

import android.net.Uri

/**
 * 履歴カテゴリー画面の画面状態 data class
 *
 * @property headerTitle ヘッダーに表示するカテゴリー名
 * @property url WebViewで表示するURL
 * @property isLoading ローディング中状態か否か
 */
data class HistoryCategoryUiState(
    val headerTitle: String = "",
    val url: Uri? = null,
    val isLoading: Boolean = false,
)
