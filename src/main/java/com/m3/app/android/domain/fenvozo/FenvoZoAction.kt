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
 * What FenvoZoActionCreator dispatches. Names follow the creator: SelectStation carries all
 * categories, SetStations the top items, SetDepartures the browsing histories, SetArrivals the
 * major therapeutic classifications, SetFilter the search histories, SetLoading a first search
 * page (null clears it) and AddItems a further one.
 */
sealed class FenvoZoAction : Action {
    data class SelectStation(val station: List<FenvoZoCategory>) : FenvoZoAction()

    data class SetStations(val stations: List<FenvoZoMedicine>) : FenvoZoAction()

    data class SetDepartures(val departures: List<FenvoZoBrowsingHistory>) : FenvoZoAction()

    data class SetArrivals(val arrivals: List<FenvoZoMajorTherapeuticClassification>) : FenvoZoAction()

    data class SetFilter(val filter: List<FenvoZoSearchHistory>) : FenvoZoAction()

    data class SetLoading(val result: FenvoZoSearchResult?) : FenvoZoAction()

    data class AddItems(val result: FenvoZoSearchResult) : FenvoZoAction()

    data class ShowError(
        val message: AppException,
        val location: ErrorLocation,
    ) : FenvoZoAction()

    enum class ErrorLocation {
        ListItems,
    }
}
