/*
 * Renders the body of the search screen from a single FenvoZoSearchUiState. A padded Box picks one
 * of three layouts from state.layoutType: browsing history with classifications, search history,
 * or search results. It then optionally draws a full-size loading indicator on top. The
 * constructor callbacks are handed to the child composables, and a search-history click clears
 * focus before it is forwarded. Calling the instance with scaffold padding draws the whole thing.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.foundation.layout.PaddingValues
import app.article.view.CenteredLoading
import app.fenvozo.summary.FenvoZoBrowsingHistory
import app.fenvozo.summary.FenvoZoMinorTherapeuticClassification
import app.fenvozo.summary.FenvoZoSearchHistory
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchUiState.LayoutType

/**
 * Holds the screen state and every event callback so that callers can draw the screen by invoking
 * the instance like a function with the content padding.
 */
internal class FenvoZoSearchContent2(
    val state: FenvoZoSearchUiState,
    val onClickBrowsingHistory: (FenvoZoBrowsingHistory) -> Unit,
    val onHistoryClick: (FenvoZoSearchHistory) -> Unit,
    val focusManager: FocusManager,
    val onItemLongClick: (FenvoZoSearchHistory) -> Unit,
    val onClassificationClick: (FenvoZoMinorTherapeuticClassification) -> Unit,
    val onClassificationSelected: () -> Unit,
    val onItemClick: (FenvoZoMedicine) -> Unit,
    val onAppearLastSearchResultItem: () -> Unit,
) {

    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Children of the Box stack in draw order, so the loading indicator added after the layout
        // branch appears above it.
        Box(
            modifier = Modifier
                .padding(padding),
            contentAlignment = Alignment.TopStart,
        ) {
            // Binding layoutType to a local val lets each branch smart-cast to its variant.
            // Because LayoutType is sealed, this when must cover all three variants.
            when (val layoutType = state.layoutType) {
                is LayoutType.BrowsingHistoriesAndClassifications -> {
                    BrowsingHistoriesAndCategories(
                        browsingHistories = layoutType.histories,
                        categories = layoutType.classifications,
                        onClickBrowsingHistory = onClickBrowsingHistory,
                        onClickCategory = onClassificationClick,
                    )
                }

                is LayoutType.SearchHistories -> {
                    // The click handler is remembered on onHistoryClick and focusManager so the
                    // same lambda is reused across recompositions until either changes.
                    SearchHistories(
                        histories = layoutType.histories,
                        onClickSearchHistory = remember(onHistoryClick, focusManager) {
                            { history: FenvoZoSearchHistory ->
                                focusManager.clearFocus()
                                // Focus is cleared before the handler runs, so the search field is
                                // no longer focused when the chosen history is applied.
                                onHistoryClick(history)
                            }
                        },
                        onClickDeleteSearchHistory = onItemLongClick,
                    )
                }

                is LayoutType.Results -> {
                    // A Results layout whose result is null draws nothing here, leaving at most
                    // the loading overlay.
                    layoutType.result?.also { result ->
                        SearchResults(
                            result = result,
                            classification = state.therapeuticClassification,
                            isLoading = state.isAdditionalLoadingVisible,
                            onClickFilter = onClassificationSelected,
                            onClickSearchResult = onItemClick,
                            onAppearLastSearchResultItem = onAppearLastSearchResultItem,
                        )
                    }
                }
            }

            // This flag is independent of layoutType, so the indicator can cover any of the three
            // layouts while it fills the whole Box.
            if (state.isLoadingVisible) {
                CenteredLoading(Modifier.fillMaxSize())
            }
        }
    }
}
