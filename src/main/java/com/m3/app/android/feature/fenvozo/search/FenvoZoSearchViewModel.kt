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
import com.m3.app.android.util.combineNineFlows
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.FenvoZoTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FenvoZoSearchViewModel(
    private val fenvoZoEopLogger: FenvoZoTracker,
    private val fenvoZoStore: FenvoZoStore,
    private val fenvoZoActionCreator: FenvoZoActionCreator,
) : ViewModel(), DefaultLifecycleObserver {

    private val _query = MutableStateFlow("")
    private val _classification = MutableStateFlow<FenvoZoMinorTherapeuticClassification?>(null)
    private val _isLoading = MutableStateFlow(false)
    private val _isSearching = MutableStateFlow(false)
    private val _isAppending = MutableStateFlow(false)

    /**
     * Stays active for 2 seconds after the last collector leaves, so a quick resubscribe reuses
     * the upstream. Before the first emission, collectors get a default FenvoZoSearchUiState.
     */
    val uiState: StateFlow<FenvoZoSearchUiState> =
        combineNineFlows(
            _query,
            _classification,
            _isLoading,
            fenvoZoStore.majorClassifications,
            fenvoZoStore.minorClassifications,
            fenvoZoStore.classificationCodes,
            fenvoZoStore.selectedId,
            _isSearching,
            _isAppending,
        ) {
                query,
                therapeuticClassification,
                isLoading,
                browsingHistories,
                classifications,
                searchHistories,
                searchResult,
                isSearching,
                isAppending,
            ->
            FenvoZoSearchUiState(
                query = query,
                isLoading = isLoading,
                therapeuticClassification = therapeuticClassification,
                layoutType = when {
                    // Loading takes priority over every other layout, whatever the query or
                    // result.
                    isLoading -> FenvoZoSearchUiState.LayoutType.SearchHistories(
                        searchHistories = searchHistories,
                    )

                    // The start layout is shown only when there is no query, no classification and
                    // no result. The null result dispatched in init is what makes a fresh screen
                    // land here.
                    query.isEmpty() && therapeuticClassification == null && searchResult == null -> FenvoZoSearchUiState.LayoutType.BrowsingHistoriesAndClassifications(
                        browsingHistories = browsingHistories,
                        classifications = classifications,
                    )

                    else -> FenvoZoSearchUiState.LayoutType.SearchResults(
                        searchResult = searchResult,
                    )
                },
                isSearching = isSearching,
                isAppending = isAppending,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2000),
            initialValue = FenvoZoSearchUiState(),
        )

    /**
     * Messages pile up until the screen removes each one, so several errors can be pending at
     * once.
     */
    private val _messages = MutableStateFlow<List<FenvoZoSearchEvent>>(listOf())
    val messages = _messages.asStateFlow()

    init {
        // Each error reported by the store is queued as a message for the screen.
        fenvoZoStore.searchEvents
            .onEach { error ->
                _messages.update { it + FenvoZoSearchEvent.Error(error) }
            }
            .launchIn(viewModelScope)

        // Each load runs in its own coroutine, so a slow or suspended load does not hold up the
        // others.
        viewModelScope.launch {
            fenvoZoActionCreator.loadBrowsingHistories()
        }
        viewModelScope.launch {
            fenvoZoActionCreator.loadMajorClassifications()
        }
        viewModelScope.launch {
            fenvoZoActionCreator.loadMinorClassifications()
        }
        viewModelScope.launch {
            // Clears any result left in the store, so the screen does not open on old results.
            fenvoZoActionCreator.dispatch(FenvoZoAction.UpdateSearchResult(null))
        }
    }

    fun removeMessage(message: FenvoZoSearchEvent) {
        // Removes every message with a matching id, not just the instance passed in.
        _messages.update { messages -> messages.filter { it.id != message.id } }
    }

    fun onSearch(query: String) {
        viewModelScope.launch {
            // Reads the current state snapshot. If nothing is collecting uiState, this may still
            // be the default state.
            val therapeuticClassification = uiState.value.therapeuticClassification
            search(query, therapeuticClassification?.code)
        }
    }

    /**
     * A null classification runs the current query with no classification code.
     */
    fun onResultFromFilter(classification: FenvoZoMinorTherapeuticClassification?) {
        viewModelScope.launch {
            val query = uiState.value.query
            search(query, classification?.code)
        }
    }

    /**
     * Uses the history's query but keeps the classification currently applied.
     */
    fun onClickSearchHistory(history: FenvoZoSearchHistory) {
        viewModelScope.launch {
            val query = history.query
            val therapeuticClassification = uiState.value.therapeuticClassification
            search(query, therapeuticClassification?.code)
        }
    }

    fun onClickDeleteSearchHistory(history: FenvoZoSearchHistory) {
        viewModelScope.launch {
            fenvoZoActionCreator.deleteSearchHistory(history)
        }
    }

    fun onClickBrowsingHistory(history: FenvoZoBrowsingHistory) {
        viewModelScope.launch {
            fenvoZoActionCreator.selectMedicine(history.medicine)
        }
    }

    fun onClickCategory(minorTherapeuticClassification: FenvoZoMinorTherapeuticClassification) {
        viewModelScope.launch {
            val query = uiState.value.query
            search(query, minorTherapeuticClassification.code)
        }
    }

    /**
     * Called when the last item of the result list comes into view, to load the next page.
     */
    fun onAppearLastSearchResultItem(result: FenvoZoSearchResult) {
        viewModelScope.launch {
            _isAppending.value = true

            val query = uiState.value.query
            val therapeuticClassification = uiState.value.therapeuticClassification
            // The next page starts after the items already loaded. For example, with 20 items
            // shown, offset is 20.
            val offset = result.items.size
            fenvoZoActionCreator.appendSearchResults(
                query = query,
                therapeuticClassification = therapeuticClassification?.code,
                offset = offset,
            )

            // Only reached once appendSearchResults returns.
            _isAppending.value = false
        }
    }

    fun onClickSearchResult(medicine: FenvoZoMedicine) {
        viewModelScope.launch {
            fenvoZoActionCreator.selectMedicine(medicine)
        }
    }

    /**
     * Every search path goes through here, so isSearching is true while the store search is in
     * progress.
     */
    private suspend fun search(
        query: String,
        therapeuticClassification: String?,
    ) {
        _isSearching.value = true
        fenvoZoActionCreator.search(query, therapeuticClassification)
        _isSearching.value = false
    }

    /**
     * Sends a page view on every resume, including a return from another screen, not only the
     * first display.
     */
    override fun onResume(owner: LifecycleOwner) {
        fenvoZoEopLogger.sendSimple(
            service = EopService.FenvoZo,
            action = EopAction.PageView,
            cd1 = TrackingKey.FenvoZo,
            cd2 = "fenvozo_search",
        )
    }
}
