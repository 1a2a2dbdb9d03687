package com.m3.app.android.feature.lounge.top.groups

import com.m3.app.android.domain.lounge.model.LoungeGroupTag

/**
 * グループメニュー画面の画面状態 data class
 *
 * @property headerTitle ヘッダーのカテゴリ名
 * @property tags グループタグ一覧
 * @property isLoading ローディング中フラグ
 */
data class GroupsCategoryUiState(
    val headerTitle: String = "",
    val tags: List<LoungeGroupTag> = emptyList(),
    val isLoading: Boolean = false,
)
