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
    private val pharmacistTopRepository: PharmacistTopRepository,
) {
    /** The repository as the handler files (Load*.kt, OnAction.kt, OnLogoutComplete.kt) name it. */
    internal val repository: PharmacistTopRepository get() = pharmacistTopRepository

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
        // Each section starts from its cached contents.
        GlobalScope.launch { loadFilters() }
        GlobalScope.launch { loadThreads() }
        GlobalScope.launch { loadSearchResults() }
        GlobalScope.launch { loadColumnItem() }
        GlobalScope.launch { loadPinnedThreads() }
        GlobalScope.launch { loadStyleBook() }
        GlobalScope.launch { loadNotices() }
        dispatcher.observe(PharmacistTopAction::class)
            .onEach { onAction(it) }
            .launchIn(GlobalScope)
        // Logout wipes every section, in memory and in the repository cache.
        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach { event -> onLogoutComplete(event) }
            .launchIn(GlobalScope)
    }
}
