package com.m3.app.android.feature.m2plus.top

import app.article.view.CategoryControllerItem
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.m2plus.model.M2PlusCategoryId
import com.m3.app.android.domain.m2plus.model.M2PlusListItem

/**
 * M2+トップ画面のUI状態を表すデータクラス
 */
data class M2PlusTopUiState(
    val categoryControllerItems: List<CategoryControllerItem<M2PlusCategoryId>> = emptyList(),
    val categoryTitle: String = "",
    val isRefreshing: Boolean = false,
    val listItems: List<M2PlusListItem> = emptyList(),
    val listPosition: Pair<Int, Int>? = null,
    val selectedCategoryId: M2PlusCategoryId? = null,
    val inHouseBanner: InHouseBanner? = null
)
