/*
 * Holds the immutable state the top screen renders. Every field defaults to empty, so a fresh
 * instance shows no title, no banner, the empty-list placeholder and no restored scroll position.
 */
package com.m3.app.android.feature.fenvozo.top

import app.article.view.CategoryControllerItem
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine

data class FenvoZoTopUiState(
    val categoryControllerItems: List<CategoryControllerItem<FenvoZoCategoryId>> = emptyList(),
    val categoryTitle: String = "",
    val isRefreshing: Boolean = false,
    val maxActionPoint: Point.ActionPoint? = null,
    val listItems: List<FenvoZoMedicine> = emptyList<FenvoZoMedicine>(),
    val listPosition: Pair<Int, Int>? = null,
    val selectedCategoryId: FenvoZoCategoryId? = null
)
