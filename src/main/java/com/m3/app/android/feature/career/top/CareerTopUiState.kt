/*
 * Holds the immutable state the career top screen renders, from category tabs and selection to
 * list items, banner, refresh flag and alert.
 */
package com.m3.app.android.feature.career.top

import app.article.view.CategoryControllerItem
import career.model.CareerCategoryId
import com.m3.app.android.domain.customizearea.InHouseBanner

/**
 * Defaults make CareerTopUiState() a blank state; being a data class, it changes through copy.
 */
internal data class CareerTopUiState(
    val categoryControllerItems: List<CategoryControllerItem<CareerCategoryId>> = emptyList(),
    val categoryTitle: String = "",
    val isRefreshing: Boolean = false,
    val inHouseBanner: InHouseBanner? = null,
    val listItems: List<CareerTopItem> = emptyList<CareerTopItem>(),
    val listPosition: Pair<Int, Int>? = null,
    val selectedCategoryId: CareerCategoryId? = null,
    val alertState: CareerUiAction? = null
)
