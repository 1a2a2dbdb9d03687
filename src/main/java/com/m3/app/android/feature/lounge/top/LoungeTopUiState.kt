/*
 * Immutable state for the lounge top screen: category controller items plus refresh and
 * loading-indicator flags, empty or false by default.
 */
package com.m3.app.android.feature.lounge.top

import app.article.view.CategoryControllerItem
import com.m3.app.android.domain.lounge.model.LoungeCategoryId

data class LoungeTopUiState(
    val categoryControllerItems: List<CategoryControllerItem<LoungeCategoryId>> = emptyList(),
    val isRefreshing: Boolean = false,
    val isLoadingVisible: Boolean = false,
)
