/*
 * Backs a job search result screen. It requests the first page from the action creator, then
 * copies each store state into its own UI state and keeps the paging cursor (hasNextPage,
 * nextPageNum, pscId) in private fields. Results come back only through the store flows collected
 * in init, not from the load calls. UI actions sent to onEvent either emit one-shot effects for
 * navigation or ask the action creator for the first page, a reordered list or the next page. The
 * subscriptions are set up before the first load is requested.
 */
package com.m3.app.android.feature.valvaro.searchresult

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.valvaro.ValvaRoSearchResultActionCreator
import com.m3.app.android.domain.valvaro.ValvaRoSearchResultStore
import com.m3.app.android.domain.valvaro.model.ValvaRoPscId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.feature.valvaro.searchresult.SearchResultContract.Action
import com.m3.app.android.feature.valvaro.searchresult.SearchResultContract.Effect
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchResultOrder
import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.shared.feature.eop.ValvaRoEopLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

/**
 * Banner target with fixed tracking query parameters, parsed into a Uri and opened when the banner
 * is tapped.
 */
private const val Url =
    "https://careers.example/sp/agent-selection/p-new?" +
        "utm_source=app" +
        "&utm_medium=app" +
        "&utm_content=pcareer" +
        "&utm_campaign=app_search" +
        "&pcr_campaign=sp_positions_list_as"

/**
 * The assisted id seeds pscId and may be null. The assisted searchCondition is the starting query;
 * both come from Factory.
 */
internal class SearchResultViewModelImpl @AssistedInject constructor(
    private val valvaRoEopLogger: ValvaRoEopLogger,
    private val valvaRoSearchResultStore: ValvaRoSearchResultStore,
    private val valvaRoSearchResultActionCreator: ValvaRoSearchResultActionCreator,
    @Assisted id: Int?,
    @Assisted searchCondition: ValvaRoSearchCondition,
) : ViewModel(), SearchResultContract {

    private val _state = MutableStateFlow(SearchResultContract.State())
    override val state: StateFlow<SearchResultContract.State> = _state

    /**
     * Has no replay or buffer, so an effect emitted while nothing collects is dropped.
     * ConsumableEvent wraps each one for one-time handling.
     */
    private val _effect = MutableSharedFlow<ConsumableEvent<Effect>>()
    override val effects: Flow<ConsumableEvent<Effect>> = _effect

    /**
     * Paging cursor, overwritten on every non-null store state and read only by AppearLastItem.
     */
    private var hasNextPage: Boolean = false
    private var nextPageNum: Int? = null
    private var pscId: ValvaRoPscId? = id?.let(::ValvaRoPscId)

    init {
        // Stored before the first load so later actions can read the condition back from state.
        _state.update { it.copy(searchCondition = searchCondition) }

        valvaRoSearchResultStore.state
            .filterNotNull()
            .onEach { stateContents ->
                _state.update {
                    it.copy(
                        jobPositionCount = stateContents.jobPositionCount,
                        jobPositions = stateContents.jobPositions,
                        isLoadingVisible = false,
                        isAdditionalLoadingVisible = stateContents.readableMore,
                    )
                }
                hasNextPage = stateContents.readableMore
                nextPageNum = stateContents.nextPageNum
                // Replaces the id from the factory with the store's, so later page loads and
                // reorders use it.
                pscId = stateContents.pscId

                if (stateContents.jobPositions.isEmpty()) {
                    // Logged on every store emission whose list is empty.
                    valvaRoEopLogger.sendSimple(EopService.ValvaRo, EopAction.Callback, TrackingKey.SearchResultPage, "list-none")
                }
            }
            .launchIn(viewModelScope)

        valvaRoSearchResultStore.actions
            .onEach {
                // Any store action hides the main spinner; the action's payload is ignored.
                _state.update { state -> state.copy(isLoadingVisible = false) }
            }
            .launchIn(viewModelScope)

        valvaRoSearchResultStore.events
            .onEach {
                _effect.emit(ConsumableEvent(Effect.Error(it)))
                // Both spinners are hidden so a failed additional load does not leave the footer
                // spinning.
                _state.update { state -> state.copy(isLoadingVisible = false, isAdditionalLoadingVisible = false) }
            }
            .launchIn(viewModelScope)

        // The first load uses the factory id and the default order from State().
        valvaRoSearchResultActionCreator.loadSearchResultItem(pscId, _state.value.order, searchCondition)
    }

    override fun onCleared() {
        // Stops the store's and action creator's work once the screen's ViewModel is discarded.
        valvaRoSearchResultStore.job.cancel(null)
        valvaRoSearchResultActionCreator.job.cancel(null)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Sent on every resume, so returning to the screen counts as another page view.
        valvaRoEopLogger.sendSimple(EopService.ValvaRo, EopAction.PageView, TrackingKey.SearchResultPage, "list")
    }

    override fun onEvent(event: Action) {
        when (event) {
            Action.AppearLastItem -> {
                // The next page is requested only when all four values are present. For example,
                // hasNextPage true with nextPageNum null returns silently.
                if (!hasNextPage) return
                val id = pscId ?: return
                val loadNextPageNum = nextPageNum ?: return
                val searchCondition = state.value.searchCondition ?: return

                valvaRoSearchResultActionCreator.loadAdditionalSearchResultItem(
                    id,
                    _state.value.order,
                    loadNextPageNum,
                    searchCondition,
                )
            }

            Action.ClickBanner -> {
                // emit suspends, so it runs in a coroutine. The tap log is sent at once, without
                // waiting for the effect.
                viewModelScope.launch { _effect.emit(ConsumableEvent(Effect.ShowDetail(Uri.parse(Url)))) }
                valvaRoEopLogger.sendSimple(EopService.ValvaRo, EopAction.Tap, TrackingKey.SearchResultPage, "as")
            }

            Action.ClickChangeCondition -> {
                viewModelScope.launch {
                    // If the condition is null, no screen opens, but the tap below is still
                    // logged.
                    val condition = state.value.searchCondition ?: return@launch
                    _effect.emit(ConsumableEvent(Effect.ShowSearchCondition(condition)))
                }

                // Example: jobPositionCount 0 logs "search-again_zero", and 12 logs
                // "search-again_bottom".
                val target = if (state.value.jobPositionCount > 0) "search-again_bottom" else "search-again_zero"
                valvaRoEopLogger.sendSimple(EopService.ValvaRo, EopAction.Tap, TrackingKey.SearchResultPage, target)
            }

            is Action.ClickJobPosition -> {
                viewModelScope.launch { _effect.emit(ConsumableEvent(Effect.ShowDetail(event.jobPosition.detailUrl))) }
                valvaRoEopLogger.sendSimple(EopService.ValvaRo, EopAction.Tap, TrackingKey.SearchResultPage, "item")
            }

            is Action.ClickOrder -> {
                val searchCondition = state.value.searchCondition ?: return
                // The order is not changed while the list is empty
                if (state.value.jobPositions.isEmpty()) return
                // The new order is stored and the spinner shown first. The spinner clears when the
                // store's next state or action arrives.
                _state.update { it.copy(order = event.order, isLoadingVisible = true) }
                valvaRoSearchResultActionCreator.loadSearchResultItem(pscId, event.order, searchCondition)

                val target = when (event.order) {
                    ValvaRoSearchResultOrder.Recommend -> "rec-order"
                    ValvaRoSearchResultOrder.Latest -> "new-order"
                }
                valvaRoEopLogger.sendSimple(EopService.ValvaRo, EopAction.Tap, TrackingKey.SearchResultPage, target)
            }

            is Action.NewIntent -> {
                // Cleared so the new search starts without the previous id. hasNextPage and
                // nextPageNum keep their old values until the store publishes again.
                pscId = null
                _state.update {
                    it.copy(
                        searchCondition = event.searchCondition,
                        isLoadingVisible = true,
                        isAdditionalLoadingVisible = false,
                    )
                }
                // Keeps the currently selected order for the new search.
                valvaRoSearchResultActionCreator.loadSearchResultItem(null, state.value.order, event.searchCondition)
            }
        }
    }

    /**
     * Dagger builds the ViewModel with the injected dependencies plus these per-screen values;
     * pscId becomes the constructor's id.
     */
    @AssistedFactory
    internal interface Factory {
        fun create(
            pscId: Int?,
            searchCondition: ValvaRoSearchCondition,
        ): SearchResultViewModelImpl
    }
}
