/*
 * Holds one immutable snapshot of the top screen's state; the defaults describe an empty, idle
 * screen before any data arrives.
 */
package com.m3.app.android.feature.elvarex.top

import app.article.view.CategoryControllerItem
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId

/**
 * Changes are made by copying; a null listPosition, inHouseBanner or selectedCategoryId means none
 * is set yet.
 */
internal data class ElvaRexTopUiState(
    val categoryControllerItems: List<CategoryControllerItem<ElvaRexCategoryId>> = emptyList(),
    val categoryTitle: String = "",
    val isRefreshing: Boolean = false,
    val isWriterListFollowingOnly: Boolean = false,
    val inHouseBanner: InHouseBanner? = null,
    val listItems: List<ElvaRexTopItem> = emptyList(),
    val listPosition: Pair<Int, Int>? = null,
    val selectedCategoryId: ElvaRexCategoryId? = null,
    val isLoading: Boolean = false,
    val isAdditionalLoading: Boolean = false
)
