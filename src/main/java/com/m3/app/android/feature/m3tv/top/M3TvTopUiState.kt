/*
 * Immutable state for the M3Tv top screen. Every field has a default, so M3TvTopUiState() is an
 * empty, non-refreshing state.
 */
package com.m3.app.android.feature.m3tv.top

import app.article.view.CategoryControllerItem
import com.m3.app.android.domain.m3tv.model.M3TvCategoryId
import com.m3.app.android.domain.telvanor.model.TelvanorListItem

/**
 * M3TvTopContent reads selectedCategoryId to reset its scroll and isRefreshing to drive the
 * pull-refresh indicator.
 */
internal data class M3TvTopUiState(
    val categoryControllerItems: List<CategoryControllerItem<M3TvCategoryId>> = emptyList(),
    val categoryTitle: String = "",
    val isRefreshing: Boolean = false,
    val isLoadingVisible: Boolean = false,
    val listItems: List<TopListItem> = listOf(),
    val liveTelvanorListItem: TelvanorListItem? = null, // Live中のもの
    val listPosition: Pair<Int, Int>? = null,
    val selectedCategoryId: M3TvCategoryId? = null,
)
