/*
 * Immutable snapshot of everything the top screen draws. Its defaults describe the screen before
 * data arrives: no categories, no selection, no items and no saved scroll position.
 */
package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import app.article.view.CategoryControllerItem

data class ElraVelTopUiState(
    // カテゴリ選択
    val categoryControllerItems: List<CategoryControllerItem<ElraVelCategoryId>> = emptyList(),
    val categoryTitle: String = "",
    val isRefreshing: Boolean = false,
    val isLoadingVisible: Boolean = false,
    val listItems: List<ElraVelTopListItem> = emptyList(),
    val listPosition: Pair<Int, Int>? = null,
    val selectedCategoryId: ElraVelCategoryId? = null,
)
