/*
 * Immutable state for the enquete top screen: category tabs, a pending navigation target, refresh
 * and loading flags, an optional position pair and the selected category.
 */
package com.m3.app.android.feature.enquete.top

import app.article.view.CategoryControllerItem

internal data class EnqueteTopUiState(
    val categoryControllerItems: List<CategoryControllerItem<EnqueteTopSelection>> = emptyList(),
    val item: EnqueteTopNavigation? = null,
    val isRefreshIndicatorVisible: Boolean = false,
    val isRefreshing: Boolean = false,
    val listPosition: Pair<Int, Int>? = null,
    val selectedTopCategoryId: EnqueteTopSelection? = null,
    val isLoadingVisible: Boolean = false,
)
