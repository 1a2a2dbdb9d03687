package com.m3.app.android.domain.pharmacisttop

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopMitaRoItem
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPharmacistCommunityTopic
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPickupItem
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.util.ConsumableEvent
import domain.pharmacisttop.model.PharmacistTopJalbeTecWorkshop
import domain.pharmacisttop.model.PharmacistTopMelreLixContent
import domain.pharmacisttop.model.PharmacistTopPrivoZaBook
import domain.pharmacisttop.model.PharmacistTopValvaRoJobPosition
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Holds each section of the pharmacist top (workshops, job positions, career first contents,
 * column, community topics, PrivoZa book, pickup items). Each section starts from its cache; a
 * loaded section is set first, then signalled, then saved, so a collector reacting to the signal
 * already reads the new value.
 */
class PharmacistTopStore(
    dispatcher: Dispatcher,
    private val repository: PharmacistTopRepository,
) {
    val pharmacistState = MutableStateFlow<List<PharmacistTopJalbeTecWorkshop>>(emptyList())
    val columnState = MutableStateFlow<List<PharmacistTopValvaRoJobPosition>>(emptyList())
    val searchState = MutableStateFlow<List<PharmacistTopMelreLixContent>>(emptyList())
    val detailState = MutableStateFlow<PharmacistTopMitaRoItem?>(null)
    val reviewState = MutableStateFlow<List<PharmacistTopPharmacistCommunityTopic>>(emptyList())
    val profileState = MutableStateFlow<PharmacistTopPrivoZaBook?>(null)
    val filterState = MutableStateFlow<List<PharmacistTopPickupItem>>(emptyList())

    /**
     * Emitted when a section's load has finished, successfully or not. No replay, so a signal
     * emitted while nobody collects is dropped.
     */
    val pharmacistsLoaded = MutableSharedFlow<Unit>()
    val tabSelected = MutableSharedFlow<Unit>()
    val searchLoaded = MutableSharedFlow<Unit>()
    val detailLoaded = MutableSharedFlow<Unit>()
    val reviewsLoaded = MutableSharedFlow<Unit>()
    val profileLoaded = MutableSharedFlow<Unit>()
    val filterApplied = MutableSharedFlow<Unit>()

    /** Where a tapped pickup item leads; wrapped so it is consumed once. */
    val refresh = MutableSharedFlow<ConsumableEvent<DeepLinkDestination>>()

    val errorPharmacist = MutableSharedFlow<AppException>()
    val errorTab = MutableSharedFlow<AppException>()
    val errorSearch = MutableSharedFlow<AppException>()
    val errorDetail = MutableSharedFlow<AppException>()
    val errorReview = MutableSharedFlow<AppException>()
    val errorProfile = MutableSharedFlow<AppException>()
    val errorFilter = MutableSharedFlow<AppException>()

    init {
        // Each section starts from its cached contents; a null cache leaves the default.
        GlobalScope.launch {
            repository.getJalbeTecWorkshopsCache()?.let { pharmacistState.value = it }
            repository.getValvaRoJobPositionsCache()?.let { columnState.value = it }
            repository.getMelreLixContentsCache()?.let { searchState.value = it }
            repository.getMitaRoItemCache()?.let { detailState.value = it }
            repository.getPharmacistCommunityTopicsCache()?.let { reviewState.value = it }
            repository.getPrivoZaBookCache()?.let { profileState.value = it }
            repository.getPickupItemsCache()?.let { filterState.value = it }
        }
        dispatcher.observe(PharmacistTopAction::class)
            .onEach { onAction(it) }
            .launchIn(GlobalScope)
        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach { onLogoutComplete() }
            .launchIn(GlobalScope)
    }

    private suspend fun onAction(action: PharmacistTopAction) {
        when (action) {
            is PharmacistTopAction.PharmacistsLoaded -> {
                pharmacistState.value = action.pharmacists
                pharmacistsLoaded.emit(Unit)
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
            // Each error goes to its section's error flow, followed by the section's signal, so a
            // collector waiting for the load resumes after an error too.
            is PharmacistTopAction.ErrorOccurred -> when (action.errorLocation) {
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

    /** Each section is emptied in memory and its cache entry cleared. */
    private suspend fun onLogoutComplete() {
        pharmacistState.value = emptyList()
        repository.refresh()
        columnState.value = emptyList()
        repository.reload()
        searchState.value = emptyList()
        repository.loadMore()
        detailState.value = null
        repository.markAllRead()
        reviewState.value = emptyList()
        repository.submitReport()
        profileState.value = null
        repository.dismissError()
        filterState.value = emptyList()
        repository.retryFailed()
    }
}
