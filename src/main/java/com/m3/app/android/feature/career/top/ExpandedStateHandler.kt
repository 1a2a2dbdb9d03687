/*
 * Saves the list's first visible index and scroll offset under the selected category, so that each
 * category keeps its own position.
 */
package com.m3.app.android.feature.career.top

import kotlinx.coroutines.flow.update

internal class ExpandedStateHandler(
    private val receiver: CareerTopViewModel,
) : Function2<Int, Int, Unit> {
    override fun invoke(firstVisibleIndex: Int, firstVisibleScrollOffset: Int) {
        // With no selected category, nothing is saved.
        val categoryId = receiver.uiState.value.selectedCategoryId ?: return
        receiver.savedPositionsState.update {
            it + (categoryId to (firstVisibleIndex to firstVisibleScrollOffset))
        }
    }
}
