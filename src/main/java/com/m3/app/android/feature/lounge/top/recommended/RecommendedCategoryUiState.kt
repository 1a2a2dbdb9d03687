/*
 * Screen state for the recommended category, rebuilt whole on every upstream change.
 */
package com.m3.app.android.feature.lounge.top.recommended

data class RecommendedCategoryUiState(
    val headerTitle: String = "",
    val listItems: List<ListItem> = emptyList(),
    val isLoading: Boolean = false,
    val isAdditionalLoading: Boolean = false,
)
