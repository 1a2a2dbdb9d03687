/*
 * Drives a medicine search screen. The query, field focus, chosen classification and two loading
 * flags sit in private state flows, and uiState combines them with the store's histories,
 * classifications and search result into one screen state. Handlers write those flows and call the
 * action creator; search data reaches the screen only through the store flows that uiState reads.
 * Navigation and errors go out as a list of events in messages, and the screen removes each one
 * with removeMessage once it has handled it.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fenvozo.summary.FenvoZoBrowsingHistory
import app.fenvozo.summary.FenvoZoMinorTherapeuticClassification
import app.fenvozo.summary.FenvoZoSearchHistory
import app.fenvozo.summary.FenvoZoSearchResult
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.fenvozo.FenvoZoAction
import com.m3.app.android.domain.fenvozo.FenvoZoActionCreator
import com.m3.app.android.domain.fenvozo.FenvoZoStore
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import medicine.FenvoZoMedicineId2
import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId
import com.m3.app.android.util.combineNineFlows
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.FenvoZoTracker
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * onResume only runs if the screen adds this object as an observer of a lifecycle; being a
 * ViewModel alone does not call it.
 */
class FenvoZoSearchViewModel(
    private val fenvoZoEopLogger: FenvoZoTracker,
    private val fenvoZoStore: FenvoZoStore,
    private val fenvoZoActionCreator: FenvoZoActionCreator,
) : ViewModel(), DefaultLifecycleObserver {

    private val _query = MutableStateFlow("")
    private val _classification = MutableStateFlow<FenvoZoMinorTherapeuticClassification?>(null)
    private val _isSearchFieldFocused = MutableStateFlow(false)
    /**
     * True while a full search is running; shown as the main loading indicator.
     */
    private val _isSearching = MutableStateFlow(false)
    /**
     * True while a further page is loading; it also blocks a second page request from starting.
     */
    private val _isAppending = MutableStateFlow(false)

    /**
     * Stays active for 2 seconds after the last collector leaves, so a quick resubscribe reuses
     * the upstream. Before the first emission, collectors get a default FenvoZoSearchUiState.
     */
    val uiState: StateFlow<FenvoZoSearchUiState> =
        combineNineFlows(
            _query,
            _isSearchFieldFocused,
            _classification,
            fenvoZoStore.browsingHistories,
            fenvoZoStore.majorClassifications,
            fenvoZoStore.searchHistories,
            fenvoZoStore.searchResult,
            _isSearching,
            _isAppending,
        ) {
                query,
                isSearchFieldFocused,
                therapeuticClassification,
                browsingHistories,
                classifications,
                searchHistories,
                searchResult,
                isSearching,
                isAppending,
            ->
            FenvoZoSearchUiState(
                query = query,
                isSearchFieldFocused = isSearchFieldFocused,
                therapeuticClassification = therapeuticClassification,
                layoutType = when {
                    // While the search field has focus the past queries are shown, whatever the query
                    // or result.
                    isSearchFieldFocused -> FenvoZoSearchUiState.LayoutType.SearchHistories(
                        histories = searchHistories,
                    )

                    // With no focus, an empty query, no classification and no result, the start
                    // layout is shown. For example, query "a" with a null result still falls
                    // through to Results, so a typed but unsent query leaves the start layout.
                    query.isEmpty() && therapeuticClassification == null && searchResult == null -> FenvoZoSearchUiState.LayoutType.BrowsingHistoriesAndClassifications(
                        histories = browsingHistories,
                        classifications = classifications,
                    )

                    else -> FenvoZoSearchUiState.LayoutType.Results(
                        result = searchResult,
                    )
                },
                isLoadingVisible = isSearching,
                isAdditionalLoadingVisible = isAppending,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2000),
            initialValue = FenvoZoSearchUiState(),
        )

    /**
     * Events pile up in a list until the screen removes them, so an event emitted while nothing
     * collects is still delivered later.
     */
    private val _messages = MutableStateFlow<List<FenvoZoSearchEvent>>(listOf())
    val messages = _messages.asStateFlow()

    init {
        // Each error reported by the store is queued as a message for the screen.
        fenvoZoStore.errorEvents
            .onEach { error ->
                _messages.update { it + FenvoZoSearchEvent.ShowError(error) }
            }
            .launchIn(viewModelScope)

        // Each load runs in its own coroutine, so the four requests run side by side and a slow
        // one does not delay the others.
        viewModelScope.launch {
            fenvoZoActionCreator.loadBrowsingHistories()
        }
        viewModelScope.launch {
            fenvoZoActionCreator.loadMajorTherapeuticClassifications()
        }
        viewModelScope.launch {
            fenvoZoActionCreator.loadSearchHistories()
        }
        viewModelScope.launch {
            // Clears any earlier result, so the layout is decided by the empty query and null
            // classification alone.
            fenvoZoActionCreator.execute(FenvoZoAction.SetSearchResult(null))
        }
    }

    fun removeMessage(message: FenvoZoSearchEvent) {
        // Drops every queued event whose id matches, not just the first.
        _messages.update { messages -> messages.filter { it.id != message.id } }
    }

    fun onChangeQuery(query: String) {
        _query.value = query
    }

    fun onChangeIsSearchFieldFocused(isFocused: Boolean) {
        _isSearchFieldFocused.value = isFocused
    }

    fun onSearch() {
        viewModelScope.launch {
            // Reads the query and classification themselves rather than uiState, which lags behind
            // them until its combine has run.
            val query = _query.value
            val therapeuticClassification = _classification.value
            // Only the classification's code string is sent; null means no classification filter.
            search(query, therapeuticClassification?.code?.value)
        }
    }

    /**
     * Opens the filter on the classification now applied.
     */
    fun onClickFilter() {
        _messages.update { it + FenvoZoSearchEvent.NavigateToFilter(_classification.value?.id) }
    }

    fun onResultFromFilter(classificationId: FenvoZoMinorTherapeuticClassificationId?) {
        // The filter hands back an id; the classification is looked up among the loaded ones.
        val classification = classificationId?.let { id ->
            fenvoZoStore.majorClassifications.value
                .flatMap { it.minorTherapeuticClassifications }
                .find { it.id == id }
        }
        // Set before the search starts, so uiState shows the new filter while the search is
        // running.
        _classification.value = classification
        viewModelScope.launch {
            val query = _query.value
            search(query, classification?.code?.value)
        }
    }

    fun onClickSearchHistory(history: FenvoZoSearchHistory) {
        viewModelScope.launch {
            val query = history.query
            // Written first so the field shows the chosen past query and later page loads use it.
            _query.value = query
            val therapeuticClassification = _classification.value
            search(query, therapeuticClassification?.code?.value)
        }
    }

    fun onClickDeleteSearchHistory(history: FenvoZoSearchHistory) {
        viewModelScope.launch {
            fenvoZoActionCreator.deleteSearchHistory(history)
        }
    }

    fun onClickBrowsingHistory(history: FenvoZoBrowsingHistory) {
        viewModelScope.launch {
            selectMedicine(history.medicine)
        }
    }

    fun onClickCategory(minorTherapeuticClassification: FenvoZoMinorTherapeuticClassification) {
        viewModelScope.launch {
            _classification.value = minorTherapeuticClassification
            val query = _query.value
            // Uses the tapped classification directly rather than reading it back from the flow.
            search(query, minorTherapeuticClassification.code.value)
        }
    }

    fun onAppearLastSearchResultItem() {
        // There is nothing to append to before a first result exists.
        val result = fenvoZoStore.searchResult.value ?: return
        // Nothing more is loaded once the server says there is no further page, nor while a page
        // is already on its way.
        if (!result.readableMore || _isAppending.value) return
        viewModelScope.launch {
            // Set inside the coroutine, so the check above passes again until this line has run.
            _isAppending.value = true

            val query = _query.value
            val therapeuticClassification = _classification.value
            // The next page starts after the items already held; with 20 items loaded, the request
            // starts at index 20.
            val offset = result.items.size
            fenvoZoActionCreator.loadAdditionalSearchResult(
                query = query,
                extendedGroup = therapeuticClassification?.code?.value,
                startIndex = offset,
            )

            // Cleared only after the load call returns, so the guard above blocks further requests
            // until then.
            _isAppending.value = false
        }
    }

    fun onClickSearchResult(medicine: FenvoZoMedicine) {
        viewModelScope.launch {
            selectMedicine(medicine)
        }
    }

    /**
     * Opens the medicine's page and puts it into the browsing history, as the top's list does.
     */
    private suspend fun selectMedicine(medicine: FenvoZoMedicine) {
        // The navigation event is queued before the tracking and saving steps run.
        _messages.update { it + FenvoZoSearchEvent.NavigateToDetail(medicine.detailUrl) }
        // The medicine's id value is wrapped in a separate id type for tracking.
        fenvoZoEopLogger.trackPageView(FenvoZoMedicineId2(medicine.id.value))
        fenvoZoActionCreator.saveBrowsingHistory(medicine)
    }

    private suspend fun search(
        query: String,
        therapeuticClassification: String?,
    ) {
        // The flag covers the whole suspending search call and drops when that call returns.
        _isSearching.value = true
        fenvoZoActionCreator.search(query, therapeuticClassification)
        _isSearching.value = false
    }

    override fun onResume(owner: LifecycleOwner) {
        // Sent on every resume, so returning to this screen from a detail page logs another page
        // view.
        fenvoZoEopLogger.sendSimple(
            service = EopService.FenvoZo,
            action = EopAction.PageView,
            page = TrackingKey.FenvoZo,
            contents = "fenvozo_search",
        )
    }
}
