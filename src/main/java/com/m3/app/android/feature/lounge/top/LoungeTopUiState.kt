package com.m3.app.android.feature.lounge.top

import app.article.view.CategoryItem
import com.m3.app.android.domain.lounge.model.LoungeCategoryId

/**
 * Holds the lounge top screen state; the defaults give an empty category list with refresh and
 * loading indicators off.
 */
data class LoungeTopUiState(
    val categoryControllerItems: List<CategoryItem<LoungeCategoryId>> = emptyList(),
    val isRefreshing: Boolean = false,
    val isLoadingVisible: Boolean = false,
)
