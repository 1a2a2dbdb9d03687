package com.m3.app.android.domain.fenvozo

import app.fenvozo.summary.FenvoZoSearchResult

internal suspend fun FenvoZoStore.handleAction(action: FenvoZoAction) {
    when (action) {
        is FenvoZoAction.SetStations -> categories.value = action.stations
        is FenvoZoAction.SelectStation -> {
            // Emits the close request before the selection changes, so collectors see it first;
            // emit suspends until subscribers receive it.
            closeRequests.emit(Unit)
            selectedIds.value = action.station
            // The new selection is persisted after it is set in memory.
            repository.saveCategories(action.station)
        }
        is FenvoZoAction.SetDepartures -> departures.value = action.departures
        is FenvoZoAction.SetArrivals -> arrivals.value = action.arrivals
        is FenvoZoAction.SetFilter -> filter.value = action.filter
        is FenvoZoAction.SetSearchResult -> searchResult.value = action.result
        // Appends the new items to the current result, if there is one
        is FenvoZoAction.AddItems -> searchResult.update {
            // Without a current result the added page is dropped, so AddItems only takes effect
            // after SetSearchResult.
            if (it != null) {
                // Count and readableMore come from the newest page; items accumulate in order.
                FenvoZoSearchResult(
                    totalCount = action.result.totalCount,
                    items = it.items + action.result.items,
                    readableMore = action.result.readableMore
                )
            } else {
                null
            }
        }
        is FenvoZoAction.ShowError -> {
            when (action.location) {
                FenvoZoAction.ErrorLocation.ListItems ->
                    errorEvents.emit(action.message)
            }
        }
    }
}
