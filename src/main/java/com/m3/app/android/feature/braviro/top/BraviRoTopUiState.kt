/*
 * Holds everything the top screen draws, with defaults that describe an idle, empty screen.
 */
package com.m3.app.android.feature.braviro.top

import app.article.view.CategoryControllerItem
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import com.m3.app.android.domain.customizearea.MtBanner

/**
 * listPosition is an index and offset pair that is restored on each category change. Null leaves
 * the scroll untouched.
 */
data class BraviRoTopUiState(
    val categoryControllerItems: List<CategoryControllerItem<BraviRoCategoryId>> = emptyList(),
    val categoryTitle: String = "",
    val isRefreshing: Boolean = false,
    val mtBanner: MtBanner? = null,
    val listItems: List<TopListItem> = emptyList(),
    val listPosition: Pair<Int, Int>? = null,
    val selectedCategoryId: BraviRoCategoryId? = null,
    val isAdditionalLoading: Boolean = false
)
