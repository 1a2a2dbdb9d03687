/*
 * Holds the immutable state the chiken top screen renders: category controls, list items, refresh
 * and loading flags, scroll position and dialog info.
 */
package com.m3.app.android.feature.chiken.top

import com.m3.app.android.domain.chiken.model.ChikenCategoryId
import app.article.view.CategoryControllerItem

/**
 * Every field has a default, so ChikenTopUiState() is an empty, non-refreshing state with no
 * category selected.
 */
data class ChikenTopUiState(
    val categoryControllerItems: List<CategoryControllerItem<ChikenCategoryId>> = emptyList(),
    val categoryTitle: String = "",
    val isRefreshing: Boolean = false,
    val listItems: List<ChikenTopItem> = emptyList(),
    val listPosition: Pair<Int, Int>? = null,
    val selectedCategoryId: ChikenCategoryId? = null,
    val isLoadingVisible: Boolean = false,
    /** The item whose bookmark dialog is open; a category switch closes it. */
    val bookmarkDialogInfo: Any? = null,
)
