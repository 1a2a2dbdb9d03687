package com.m3.app.android.domain.fenvozo

import app.fenvozo.summary.FenvoZoBrowsingHistory
import app.fenvozo.summary.FenvoZoMajorTherapeuticClassification
import app.fenvozo.summary.FenvoZoSearchHistory
import app.fenvozo.summary.FenvoZoSearchResult
import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategory
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine

/**
 * What FenvoZoActionCreator dispatches. SetCategories carries all categories, SetMedicines the
 * top items, SetBrowsingHistories the browsing histories, SetMajorClassifications the major
 * therapeutic classifications, SetSearchHistories the search histories, SetSearchResult a first
 * search page (null clears it) and AddItems a further one.
 */
sealed class FenvoZoAction : Action {
    data class SetCategories(val categories: List<FenvoZoCategory>) : FenvoZoAction()

    data class SetMedicines(val medicines: List<FenvoZoMedicine>) : FenvoZoAction()

    data class SetBrowsingHistories(val browsingHistories: List<FenvoZoBrowsingHistory>) : FenvoZoAction()

    data class SetMajorClassifications(val majorClassifications: List<FenvoZoMajorTherapeuticClassification>) : FenvoZoAction()

    data class SetSearchHistories(val searchHistories: List<FenvoZoSearchHistory>) : FenvoZoAction()

    data class SetSearchResult(val result: FenvoZoSearchResult?) : FenvoZoAction()

    data class AddItems(val result: FenvoZoSearchResult) : FenvoZoAction()

    data class ShowError(
        val message: AppException,
        val location: ErrorLocation,
    ) : FenvoZoAction()

    enum class ErrorLocation {
        ListItems,
    }
}
