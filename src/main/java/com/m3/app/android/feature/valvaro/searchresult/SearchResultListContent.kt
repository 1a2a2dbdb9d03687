/*
 * Fills a LazyListScope with the rows for the search results. Given the scope, it adds either the
 * empty state or one row per job position, then a footer. The footer is a spinner while
 * showProgress is set, the end message while neither showProgress nor isLoading is set, and
 * nothing otherwise.
 */
package com.m3.app.android.feature.valvaro.searchresult

import androidx.compose.foundation.lazy.LazyListScope
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPosition
import com.m3.app.android.feature.dailymission.component.DailyMissionComposableLambda

internal class SearchResultListContent(
    private val items: List<ValvaRoJobPosition>,
    private val isLoading: Boolean,
    private val showProgress: Boolean,
    private val onRetry: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onItemClick: (ValvaRoJobPosition) -> Unit,
) : (LazyListScope) -> Unit {
    override operator fun invoke(scope: LazyListScope) {
        // With no items and no load in progress, the list shows the empty message with its
        // change-condition action plus the banner instead of rows.
        if (items.isEmpty() && !isLoading) {
            scope.item {
                SearchResultLabelContent(
                    kind = 0,
                    payload = onRetry,
                )()
            }
            scope.item {
                DailyMissionComposableLambda(
                    1,
                    onRefresh,
                )()
            }
        } else {
            // Short result lists use the plain item layout; longer ones use SearchResultItems
            if (items.size < 4) {
                scope.items(items.size) { index ->
                    SearchResultItemContent(items, onItemClick).renderItem(index)
                }
            } else {
                scope.items(items.size) { index ->
                    SearchResultItems(
                        items,
                        onItemClick,
                        onRefresh,
                    ).renderItem(index)
                }
            }
            if (showProgress) {
                scope.item(content = SearchResultComposables.progressContent)
            } else if (!isLoading) {
                scope.item {
                    SearchResultLabelContent(
                        kind = 1,
                        payload = onRetry,
                    )()
                }
            }
        }
    }
}
