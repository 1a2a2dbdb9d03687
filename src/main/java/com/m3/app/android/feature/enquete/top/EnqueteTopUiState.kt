package com.m3.app.android.feature.enquete.top

import app.article.view.CategoryItem

/**
 * Default values describe the first, empty screen before any category or list data has arrived.
 */
data class EnqueteTopUiState(
    val categoryControllerItems: List<CategoryItem<EnqueteTopSelection>> = emptyList(),
    val item: EnqueteTopNavigation? = null,
    val isRefreshIndicatorVisible: Boolean = false,
    val isRefreshing: Boolean = false,
    val listPosition: Pair<Int, Int>? = null,
    val selectedTopCategoryId: EnqueteTopSelection? = null,
    val isLoadingVisible: Boolean = false,
)
