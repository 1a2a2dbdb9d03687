/*
 * Runs a search results screen for pharmacist jobs. It starts a search when created, copies
 * results from a shared store into one UI state flow, and turns user actions into store requests,
 * one-shot UI effects and log calls. Results, loading-finished signals and errors arrive on three
 * store flows, each collected in the view model scope. Results also refresh the paging fields
 * (pscId, nextPage, hasNextPage), which later load-more and re-sort requests read. On clearing,
 * the store's job and the action creator's job are cancelled.
 */
package com.m3.app.android.feature.pharmacist_career.search_result

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.pharmacist_career.ValvaRoSearchResultActionCreator
import com.m3.app.android.domain.pharmacist_career.ValvaRoSearchResultStore
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPscId
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoSearchCondition
import com.m3.app.android.feature.pharmacist_career.search_result.SearchResultViewModel.SearchResultAction
import com.m3.app.android.feature.pharmacist_career.search_result.SearchResultViewModel.SearchResultEffect
import com.m3.app.android.feature.pharmacist_career.search_result.SearchResultViewModel.SearchResultState
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.domain.valvaro.ValvaRoSearchResultOrder
import com.m3.app.shared.feature.eop.ValvaRoEopLogger
import com.m3.app.shared.feature.eop.logEop
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import eop.EopPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Created through the assisted Factory: the caller supplies the starting id and the search
 * condition, while the logger, store and action creator are injected.
 */
class SearchResultViewModelImpl @AssistedInject constructor(
    private val eopLogger: ValvaRoEopLogger,
    private val searchResultStore: ValvaRoSearchResultStore,
    private val actionCreator: ValvaRoSearchResultActionCreator,
    @Assisted initialPscId: Int?,
    @Assisted searchCondition: ValvaRoSearchCondition,
) : ViewModel(), SearchResultViewModel {

    @AssistedFactory
    interface Factory {
        fun create(initialPscId: Int?, searchCondition: ValvaRoSearchCondition): SearchResultViewModelImpl
    }

    override val uiEvents: Flow<Event<SearchResultEffect>>
        get() = _uiEvents
    /**
     * With replay = 1, a collector that subscribes after an emit still receives the latest effect,
     * for example when the screen collects again later.
     */
    private val _uiEvents = MutableSharedFlow<Event<SearchResultEffect>>(
        replay = 1,
        extraBufferCapacity = 0,
    )

    override val state: StateFlow<SearchResultState>
        get() = _state
    private val _state = MutableStateFlow(SearchResultState())

    /**
     * Paging fields are written only by the result collector and read by load-more and re-sort;
     * pscId is null at start unless an id was passed, and it is set back to null when a new
     * condition is chosen.
     */
    private var pscId: ValvaRoPscId? = null
    private var nextPage: Int? = null
    private var hasNextPage: Boolean = false

    init {
        // A null initial id stays null, so the first search at the end of init is sent without
        // one.
        this.pscId = initialPscId?.let { ValvaRoPscId(it) }
        _state.update {
            it.copy(
                searchCondition = searchCondition,
            )
        }
        viewModelScope.launch {
            // filterNotNull skips the store's empty value, so state changes only once a real
            // result exists; totalCount, positions and hasNext are taken from each result as they
            // are.
            searchResultStore.searchResult.filterNotNull()
                .onEach {
                    _state.update { state ->
                        state.copy(
                            totalCount = it.totalCount,
                            positions = it.positions,
                            isLoading = false,
                            hasNext = it.hasNext,
                        )
                    }
                    // These fields are updated right after state, so the next CustomizeAreaClick
                    // continues from the page and id of the latest result.
                    hasNextPage = it.hasNext
                    this@SearchResultViewModelImpl.nextPage = it.nextPage
                    pscId = ValvaRoPscId(it.pscId)

                    // A result with no positions logs a "list-none" callback each time it arrives.
                    if (it.positions.isEmpty()) {
                        eopLogger.logEop(
                            eopService = EopService.ValvaRo,
                            eopAction = EopAction.Callback,
                            eopPage = EopPage.ValvaRoPage,
                            eopTextTag = "list-none"
                        )
                    }
                }
                .collect()
        }

        viewModelScope.launch {
            // Clears the loading flag even when no new result arrives, so the indicator cannot
            // stay on after a request that returned nothing.
            searchResultStore.loadingFinished
                .onEach {
                    _state.update {
                        it.copy(
                            isLoading = false,
                        )
                    }
                }
                .collect()
        }

        viewModelScope.launch {
            // The error effect is emitted before state changes; hasNext = false hides further
            // paging in state, but the hasNextPage field keeps its last value.
            searchResultStore.errors.collect {
                _uiEvents.emit(Event(SearchResultEffect.ErrorEffect(it)))
                _state.update {
                    it.copy(
                        isLoading = false,
                        hasNext = false,
                    )
                }
            }
        }
        // The first search runs after the three collectors are launched and uses the default order
        // from the fresh state.
        actionCreator.search(pscId, state.value.order, searchCondition)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        eopLogger.logEop(
            eopService = EopService.ValvaRo,
            eopAction = EopAction.PageView,
            eopPage = EopPage.ValvaRoPage,
            eopTextTag = "list"
        )
    }

    override fun onCleared() {
        // Cancels the jobs of the store and the action creator when this view model goes away.
        searchResultStore.job.cancel(null)
        actionCreator.job.cancel(null)
    }

    override fun handleEvent(event: SearchResultAction) {
        when (event) {
            SearchResultAction.CustomizeAreaClick -> {
                // Loads the next page only while the store reports more results.
                if (!hasNextPage) return
                // Any missing value ends the tap with no request; for example, nextPage is null
                // until the first result arrives.
                val pscId = this.pscId ?: return
                val nextPage = this.nextPage ?: return
                val condition = state.value.searchCondition ?: return
                actionCreator.loadMore(
                    pscId.value,
                    state.value.order,
                    nextPage,
                    condition,
                )
            }

            SearchResultAction.BannerClickAction -> {
                // emit suspends, so it runs in a coroutine, while the tap is logged at once
                // without waiting for it.
                viewModelScope.launch {
                    _uiEvents.emit(
                        Event(
                            SearchResultEffect.OpenUriEffect(
                                Uri.parse("https://careers.example/sp/agent-selection/p-new?utm_source=exampleapp&utm_medium=example&utm_content=careers&utm_campaign=app_search&pcr_campaign=sp_positions_list_as")
                            )
                        )
                    )
                }
                eopLogger.logEop(
                    eopService = EopService.ValvaRo,
                    eopAction = EopAction.Tap,
                    eopPage = EopPage.ValvaRoPage,
                    eopTextTag = "as"
                )
            }

            SearchResultAction.ChangeConditionAction -> {
                viewModelScope.launch {
                    // Without a condition no effect is emitted, but the tap below is still logged.
                    val condition = state.value.searchCondition ?: return@launch
                    _uiEvents.emit(Event(SearchResultEffect.ShowSearchConditionEffect(condition)))
                }
                // The tag depends on the count from the last result, for example totalCount 0
                // gives "search-again_zero" and 12 gives "search-again_bottom".
                val eopTextTag = when (state.value.totalCount > 0) {
                    true -> "search-again_bottom"
                    false -> "search-again_zero"
                }
                eopLogger.logEop(
                    eopService = EopService.ValvaRo,
                    eopAction = EopAction.Tap,
                    eopPage = EopPage.ValvaRoPage,
                    eopTextTag = eopTextTag,
                )
            }

            is SearchResultAction.JobPositionClickAction -> {
                viewModelScope.launch {
                    _uiEvents.emit(
                        Event(
                            SearchResultEffect.OpenUriEffect(event.jobPosition.uri)
                        )
                    )
                }
                eopLogger.logEop(
                    eopService = EopService.ValvaRo,
                    eopAction = EopAction.Tap,
                    eopPage = EopPage.ValvaRoPage,
                    eopTextTag = "item"
                )
            }

            is SearchResultAction.OrderChangeAction -> {
                val condition = state.value.searchCondition ?: return
                // Re-sorting is ignored when no condition is set or nothing is listed yet.
                if (state.value.positions.isEmpty()) return
                // The new order and the loading flag are set before the request, so later
                // load-more calls use this order.
                _state.update {
                    it.copy(
                        order = event.order,
                        isLoading = true,
                    )
                }
                actionCreator.search(pscId, event.order, condition)
                // eopOrder reduces the order to one of the two log values; the when below must
                // cover every ValvaRoSearchResultOrder case.
                val eopOrder = event.order.eopOrder()
                val eopTextTag = when (eopOrder) {
                    ValvaRoSearchResultOrder.Latest -> "new-order"
                    ValvaRoSearchResultOrder.Recommend -> "rec-order"
                }
                eopLogger.logEop(
                    eopService = EopService.ValvaRo,
                    eopAction = EopAction.Tap,
                    eopPage = EopPage.ValvaRoPage,
                    eopTextTag = eopTextTag,
                )
            }

            is SearchResultAction.FinishAction -> {
                // A new condition starts a fresh search: pscId is cleared and null is sent,
                // hasNext stays false until the first result, and the current order is kept.
                pscId = null
                _state.update {
                    it.copy(
                        searchCondition = event.searchCondition,
                        isLoading = true,
                        hasNext = false,
                    )
                }
                actionCreator.search(null, state.value.order, event.searchCondition)
            }
        }
    }
}
