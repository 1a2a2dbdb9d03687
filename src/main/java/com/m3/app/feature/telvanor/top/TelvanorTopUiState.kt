/*
 * Immutable state for the top screen: category controller items and title, the selected category,
 * refresh and loading flags, the current item, a list position pair, and two optional dialog
 * states. Because it is a data class, updates produce a new instance through copy.
 */
package com.m3.app.feature.telvanor.top

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.telvanor.model.TelvanorCategoryId
import com.m3.app.android.domain.telvanor.model.TelvanorHqmr
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import app.article.view.CategoryControllerItem
import kotlin.Pair

/**
 * Every field has a default, so TelvanorTopUiState() is a valid starting state. A null dialog state
 * means that dialog is hidden.
 */
data class TelvanorTopUiState(
    val categoryControllerItems: List<CategoryControllerItem<TelvanorCategoryId>> = listOf<CategoryControllerItem<TelvanorCategoryId>>(),
    val categoryTitle: String = "",
    val isRefreshing: Boolean = false,
    val item: TopItem? = null,
    val listPosition: Pair<Int, Int>? = null,
    val selectedCategoryId: TelvanorCategoryId? = null,
    val isLoading: Boolean = false,
    val entryDialogState: TelvanorTopUiState.EntryDialogState? = null,
    val entryAllFinishedDialogState: TelvanorTopUiState.EntryAllFinishedDialogState? = null
) {
    /**
     * Bundles the hqmr, the list item and the performance parameter that the entry dialog is built
     * from.
     */
    data class EntryDialogState(val hqmr: TelvanorHqmr, val item: TelvanorListItem, val projectPerformanceParameter: ProjectPerformanceParameter)
    /**
     * Carries a single success flag for the finished dialog.
     */
    data class EntryAllFinishedDialogState(val isSuccess: Boolean)
}
