/*
 * Builds the rows of the top screen's lazy list. A header comes first, then either a single
 * message row when the state has no items or one ValreVexItem per item. A loading-indicator footer
 * follows the items only when the state has hasFooter set. State, premium flag and click handler
 * are fixed at construction.
 */
package com.m3.app.android.feature.valrevex.top

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.m3.app.android.domain.valrevex.model.ValreVexListItem
import com.m3.app.android.feature.valrevex.top.ValreVexTopViewModel.UiState

class ValreVexListContent(
    private val uiState: UiState,
    private val isPremium: Boolean,
    private val onItemClick: (ValreVexListItem) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(
        scope: LazyListScope,
    ) {
        scope.item {
            HeaderItem(
                uiState = uiState,
            )
        }
        if (uiState.items.isEmpty()) {
            scope.item {
                MessageItem(
                    uiState = uiState,
                )
            }
        } else {
            // No key is given, so rows are identified by their position in the list.
            scope.items(uiState.items) { item ->
                ValreVexItem(
                    item = item,
                    isPremium = isPremium,
                    onClick = onItemClick,
                )
            }
            // The footer can appear only after a non-empty list.
            if (uiState.hasFooter) {
                scope.item(content = ValreVexTopLambdas.footerLambda)
            }
        }
    }
}
