/*
 * Screen state for the PrivoZa top page. The defaults describe an empty page with no categories,
 * items, selection or saved list position, and nothing loading or refreshing.
 */
package com.m3.app.android.feature.privoza.top

import app.article.view.CategoryControllerItem
import com.m3.app.android.domain.privoza.model.PrivoZaCategoryId
import kotlin.Pair

data class PrivoZaTopUiState(
    val categoryControllerItems: List<CategoryControllerItem<PrivoZaCategoryId>> = emptyList(),
    val categoryTitle: String = "",
    val isRefreshing: Boolean = false,
    val isLoadingVisible: Boolean = false,
    val listItems: List<TopEvent> = emptyList(),
    val listPosition: Pair<Int, Int>? = null,
    val selectedCategoryId: PrivoZaCategoryId? = null,
)
