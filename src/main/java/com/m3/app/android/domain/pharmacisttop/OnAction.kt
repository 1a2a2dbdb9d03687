/*
 * Dispatches each PharmacistTopAction onto the store's shared state and flows. A success action
 * follows three steps: it sets one state value, emits Unit on that section's completion flow, and
 * then writes the same data to the repository cache, which the matching load* extension reads back
 * later. Refresh only wraps its value in a ConsumableEvent for the refresh flow. An ErrorOccurred
 * action emits the throwable on the section's error flow and then fires the same completion flow
 * as the success path.
 */
package com.m3.app.android.domain.pharmacisttop

import com.m3.app.android.util.ConsumableEvent

internal suspend fun PharmacistTopStore.onAction(action: PharmacistTopAction) {
    when (action) {
        is PharmacistTopAction.PharmacistsLoaded -> {
            // State is assigned before pharmacistsLoaded fires, so a collector reacting to the
            // signal already sees the new list; the cache write comes last.
            pharmacistState.value = action.pharmacists
            pharmacistsLoaded.emit(Unit)
            // This cache entry is what loadFilters copies back into pharmacistState.
            repository.updateJalbeTecWorkshopsCache(action.pharmacists)
        }

        is PharmacistTopAction.SelectedTabChanged -> {
            columnState.value = action.jobPositions
            tabSelected.emit(Unit)
            repository.updateValvaRoJobPositionsCache(action.jobPositions)
        }

        is PharmacistTopAction.SearchResultsLoaded -> {
            searchState.value = action.results
            searchLoaded.emit(Unit)
            repository.updateMelreLixContentsCache(action.results)
        }

        is PharmacistTopAction.DetailLoaded -> {
            // Unlike the list branches, this holds a single item, and logout resets it to null.
            detailState.value = action.columnItem
            detailLoaded.emit(Unit)
            repository.updateMitaRoItemCache(action.columnItem)
        }

        is PharmacistTopAction.ReviewsLoaded -> {
            reviewState.value = action.topics
            reviewsLoaded.emit(Unit)
            repository.updatePharmacistCommunityTopicsCache(action.topics)
        }

        is PharmacistTopAction.ProfileLoaded -> {
            profileState.value = action.styleBook
            profileLoaded.emit(Unit)
            repository.updatePrivoZaBookCache(action.styleBook)
        }

        is PharmacistTopAction.FilterApplied -> {
            filterState.value = action.pickupItems
            filterApplied.emit(Unit)
            repository.updatePickupItemsCache(action.pickupItems)
        }

        is PharmacistTopAction.Refresh -> refresh.emit(ConsumableEvent(action.value))

        is PharmacistTopAction.ErrorOccurred -> when (action.errorLocation) {
            // Each error location reuses its success branch's completion flow, so anything
            // awaiting that section also finishes on failure, while the state and cache keep their
            // previous values.
            PharmacistTopAction.ErrorLocation.JalbeTecWorkshops -> {
                errorPharmacist.emit(action.throwable)
                pharmacistsLoaded.emit(Unit)
            }

            PharmacistTopAction.ErrorLocation.ValvaRoJobPositions -> {
                errorTab.emit(action.throwable)
                tabSelected.emit(Unit)
            }

            PharmacistTopAction.ErrorLocation.MelreLixContents -> {
                errorSearch.emit(action.throwable)
                searchLoaded.emit(Unit)
            }

            PharmacistTopAction.ErrorLocation.MitaRoItem -> {
                errorDetail.emit(action.throwable)
                detailLoaded.emit(Unit)
            }

            PharmacistTopAction.ErrorLocation.PharmacistCommunityTopics -> {
                errorReview.emit(action.throwable)
                reviewsLoaded.emit(Unit)
            }

            PharmacistTopAction.ErrorLocation.PrivoZaBook -> {
                errorProfile.emit(action.throwable)
                profileLoaded.emit(Unit)
            }

            PharmacistTopAction.ErrorLocation.PickupItems -> {
                errorFilter.emit(action.throwable)
                filterApplied.emit(Unit)
            }
        }
    }
}
