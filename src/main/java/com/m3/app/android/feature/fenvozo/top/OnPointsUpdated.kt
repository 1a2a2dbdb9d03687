/*
 * Saves current and previous points as one pair under the selected category id; with no category
 * selected, nothing is saved.
 */
package com.m3.app.android.feature.fenvozo.top

import kotlinx.coroutines.flow.update

internal fun onPointsUpdated(
    viewModel: FenvoZoTopViewModel,
    currentPoints: Int,
    previousPoints: Int
) {
    val categoryId = viewModel.uiState.value.selectedCategoryId ?: return
    viewModel.pointsByItem.update { pointsByItem ->
        pointsByItem + (categoryId to (currentPoints to previousPoints))
    }
}
