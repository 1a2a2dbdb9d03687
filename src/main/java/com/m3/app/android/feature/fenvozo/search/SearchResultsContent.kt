/*
 * Fills a lazy list with search results: a filter header first, then either an empty-state item or
 * one MedicineItem per result, and last a loading item when showLoadingItem is set. Because it is
 * a function of LazyListScope, it can be passed directly as lazy list content. A tap on a medicine
 * calls onItemClick with that medicine.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import app.fenvozo.summary.FenvoZoMinorTherapeuticClassification
import app.fenvozo.summary.FenvoZoSearchResult

internal class SearchResultsContent(
    private val state: FenvoZoSearchResult,
    private val showLoadingItem: Boolean,
    private val handlers: FenvoZoMinorTherapeuticClassification,
    private val onRetry: () -> Unit,
    private val onItemClick: (FenvoZoMedicine) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        with(scope) {
            item(
                key = HeaderItem.route,
                contentType = HeaderItem.tag,
            ) {
                FilterHeaderItem(
                    state = state,
                    handlers = handlers,
                    onRetry = onRetry,
                )
            }

            if (state.items.isEmpty()) {
                item(
                    key = EmptyState.route,
                    contentType = EmptyState.tag
                ) { SearchScreenComposables.itemHeaderComposable(this) }
            } else {
                // Keys are list positions rather than item identities, so when results are
                // inserted or reordered, Compose matches item state by position.
                itemsIndexed(state.items, key = { index, _ -> index }) { _, item ->
                    MedicineItem(item, onClick = { onItemClick(item) })
                }
            }

            if (showLoadingItem) {
                item(
                    key = AdditionalLoadingIndicator.route,
                    contentType = AdditionalLoadingIndicator.tag
                ) { SearchScreenComposables.progressComposable(this) }
            }
        }
    }
}
