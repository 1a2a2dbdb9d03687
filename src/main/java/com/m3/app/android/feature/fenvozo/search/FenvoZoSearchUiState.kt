/*
 * Holds immutable state for the search screen: the query, whether the field is focused, an
 * optional minor-classification filter, which layout to show, and full-screen and additional
 * loading flags. The defaults select the browsing-history layout with empty lists and no loading.
 */
package com.m3.app.android.feature.fenvozo.search

import app.fenvozo.summary.FenvoZoBrowsingHistory
import app.fenvozo.summary.FenvoZoMajorTherapeuticClassification
import app.fenvozo.summary.FenvoZoMinorTherapeuticClassification
import app.fenvozo.summary.FenvoZoSearchHistory
import app.fenvozo.summary.FenvoZoSearchResult

data class FenvoZoSearchUiState(
    val query: String = "",
    val isSearchFieldFocused: Boolean = false,
    val therapeuticClassification: FenvoZoMinorTherapeuticClassification? = null,
    val layoutType: LayoutType = LayoutType.BrowsingHistoriesAndClassifications(
        histories = emptyList(),
        classifications = emptyList(),
    ),
    val isLoadingVisible: Boolean = false,
    val isAdditionalLoadingVisible: Boolean = false,
) {

    /**
     * Because this interface is sealed, the when in the search content must handle every variant,
     * so adding one means adding a branch there.
     */
    sealed interface LayoutType {
        data class BrowsingHistoriesAndClassifications(
            val histories: List<FenvoZoBrowsingHistory>,
            val classifications: List<FenvoZoMajorTherapeuticClassification>,
        ) : LayoutType
        /**
         * A null result makes the content draw nothing for this layout.
         */
        data class Results(val result: FenvoZoSearchResult?) : LayoutType
        data class SearchHistories(val histories: List<FenvoZoSearchHistory>) : LayoutType
    }
}
