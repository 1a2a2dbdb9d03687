/*
 * Routes search-result actions into a shared store. A full load replaces the state and signals a
 * refresh, a next-page result is merged into the existing state, and a failure is forwarded to the
 * store's error stream.
 */
package com.m3.app.android.domain.pharmacist_career

import com.m3.app.android.domain.valvaro.ValvaRoSearchResultStore

class SearchResultActionHandler(
    private val store: ValvaRoSearchResultStore,
) {
    suspend operator fun invoke(action: SearchResultAction) {
        when (action) {
            is SearchResultAction.Loaded -> {
                store.state.value = action.state
                store.refresh.emit(Unit)
            }

            is SearchResultAction.NextPageLoaded -> {
                // With no loaded state there is nothing to extend, so a next page that arrives
                // first is dropped.
                val currentState = store.state.value
                    ?: return

                // Only append a page that follows the current one for the same search.
                if (currentState.page != action.page) return
                // A page from a different search (pscId) is ignored even when the page numbers
                // match.
                if (currentState.pscId != action.result.pscId) return

                // Example: state at page 2 with 20 positions plus a 10-position result gives 30
                // positions at page 3, and hasNext comes from the result.
                store.state.value = currentState.copy(
                    jobPositions = currentState.jobPositions + action.result.jobPositions,
                    hasNext = action.result.hasNext,
                    page = currentState.page + 1,
                )
            }

            is SearchResultAction.Failed -> {
                store.errors.emit(action.error)
            }
        }
    }
}
