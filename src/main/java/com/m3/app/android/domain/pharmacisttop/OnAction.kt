package com.m3.app.android.domain.pharmacisttop

import com.m3.app.android.util.ConsumableEvent

/**
 * Each success branch sets the state first, then emits its signal, then persists, so a collector
 * reacting to the signal already reads the new value.
 */
internal suspend fun PharmacistTopStore.onAction(action: PharmacistTopAction) {
    when (action) {
        is PharmacistTopAction.PharmacistsLoaded -> {
            pharmacistState.value = action.pharmacists
            pharmacistsLoaded.emit(Unit)
            // Persisting runs after the signal, so listeners are not held back by the repository
            // call.
            repository.saveFilters(action.pharmacists)
        }

        is PharmacistTopAction.TabChanged -> {
            columnState.value = action.jobPositions
            tabSelected.emit(Unit)
            repository.saveNotices(action.jobPositions)
        }

        is PharmacistTopAction.SearchResultsLoaded -> {
            searchState.value = action.results
            searchLoaded.emit(Unit)
            repository.saveThreads(action.results)
        }

        is PharmacistTopAction.DetailLoaded -> {
            detailState.value = action.columnItem
            detailLoaded.emit(Unit)
            repository.updateFavorites(action.columnItem)
        }

        is PharmacistTopAction.ReviewsLoaded -> {
            reviewState.value = action.topics
            reviewsLoaded.emit(Unit)
            repository.saveBoards(action.topics)
        }

        is PharmacistTopAction.ProfileLoaded -> {
            profileState.value = action.styleBook
            profileLoaded.emit(Unit)
            repository.handleAction(action.styleBook)
        }

        is PharmacistTopAction.FilterApplied -> {
            filterState.value = action.pickupItems
            filterApplied.emit(Unit)
            repository.saveBookmarks(action.pickupItems)
        }

        is PharmacistTopAction.Refresh -> refresh.emit(ConsumableEvent(action.value))

        is PharmacistTopAction.ErrorOccurred -> when (action.kind) {
            ErrorKind.PHARMACIST -> {
                errorPharmacist.emit(action.exception)
                // Without this emit, a collector waiting for pharmacistsLoaded would never resume
                // after an error.
                pharmacistsLoaded.emit(Unit)
            }

            ErrorKind.TAB -> {
                errorTab.emit(action.exception)
                tabSelected.emit(Unit)
            }

            ErrorKind.SEARCH -> {
                errorSearch.emit(action.exception)
                searchLoaded.emit(Unit)
            }

            ErrorKind.DETAIL -> {
                errorDetail.emit(action.exception)
                detailLoaded.emit(Unit)
            }

            ErrorKind.REVIEW -> {
                errorReview.emit(action.exception)
                reviewsLoaded.emit(Unit)
            }

            ErrorKind.PROFILE -> {
                errorProfile.emit(action.exception)
                profileLoaded.emit(Unit)
            }

            ErrorKind.FILTER -> {
                errorFilter.emit(action.exception)
                filterApplied.emit(Unit)
            }
        }
    }
}
