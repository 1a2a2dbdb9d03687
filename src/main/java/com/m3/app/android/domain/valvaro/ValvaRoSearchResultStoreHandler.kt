package com.m3.app.android.domain.valvaro

import app.pharmacist.search.SearchResultItem

internal suspend fun ValvaRoSearchResultStore.handleAction(action: ValvaRoSearchResultAction) {
    when (action) {
        is ValvaRoSearchResultAction.UpdateSearchResultItem -> {
            // A first load replaces any earlier result, and a Unit is emitted to signal the new
            // list.
            state.value = action.item
            actions.emit(Unit)
        }
        is ValvaRoSearchResultAction.UpdateSearchResultAdditionalListItems -> {
            // Additional pages are ignored until a first result exists.
            val nextState = state.value ?: return
            // Drop results that belong to another page or another search.
            if (nextState.nextPageNum != action.page) return
            // Stale responses from an earlier or different search would otherwise be appended
            // twice or mixed in.
            if (nextState.pscId != action.items.pscId) return

            // Appends and advances the page: a state at page 2 with 20 items plus 20 more becomes
            // 40 items expecting page 3.
            state.value = SearchResultItem(
                pscId = nextState.pscId,
                jobPositionCount = nextState.jobPositionCount,
                jobPositions = nextState.jobPositions + action.items.jobPositions,
                readableMore = action.items.readableMore,
                nextPageNum = nextState.nextPageNum + 1
            )
        }
        is ValvaRoSearchResultAction.Error -> events.emit(action.exception)
    }
}
