/*
 * Holds the state of a screen for choosing an area as a search condition, and turns taps on an
 * area into a one-shot effect for opening that area's cities. In `init` it starts collecting the
 * store's area item into `State`, then asks the action creator to load that item. The result comes
 * back only through the store flow, never from the load call itself. Taps and page views are also
 * sent to the EOP logger. The page-view log fires only while an owner has registered this object
 * as a lifecycle observer.
 */
package com.m3.app.android.feature.pharmacist_career.search_condition

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.UnidirectionalViewModel
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoAreaId
import com.m3.app.android.domain.pharmacist_career.search_condition.ValvaRoSearchConditionActionCreator
import com.m3.app.android.domain.pharmacist_career.search_condition.ValvaRoSearchConditionStore
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.logEvent
import eop.EopPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.ValvaRoArea

class SearchConditionAreaViewModel(
    private val valvaRoEopLogger: EopLogger,
    valvaRoSearchConditionActionCreator: ValvaRoSearchConditionActionCreator,
    valvaRoSearchConditionStore: ValvaRoSearchConditionStore,
): ViewModel(),
    UnidirectionalViewModel<SearchConditionAreaViewModel.State, SearchConditionAreaViewModel.UiEvent, SearchConditionAreaViewModel.UiEffect>,
    DefaultLifecycleObserver {

    /**
     * Starts with an empty list and the loading flag on. The first non-null item from the store
     * fills the list and turns the flag off.
     */
    override val state = MutableStateFlow(State())
    /**
     * With `replay = 1`, a collector that subscribes after an emit still gets the latest effect.
     */
    val effects = MutableSharedFlow<Event<UiEffect>>(replay = 1)

    init {
        // Nulls are dropped, so the loading state stays until the store holds an item. Each item
        // is reduced to the `area` of each entry. Collection stops when `viewModelScope` is
        // cancelled.
        valvaRoSearchConditionStore.searchConditionAreaItem
            .filterNotNull()
            .onEach { areasLoadedDelta ->
                state.update { prev -> prev.copy(areas = areasLoadedDelta.areas.map { it.area }, isLoadingVisible = false) }
            }
            .launchIn(viewModelScope)

        // This request runs only after the collector above has been launched. Its result reaches
        // `state` through that collector.
        valvaRoSearchConditionActionCreator.loadSearchConditionAreaItem()
    }

    override fun uiEvent(event: UiEvent) {
        when (event) {
            is UiEvent.ClickArea -> {
                // `emit` suspends, so it runs in its own coroutine. The tap log below does not
                // wait for it.
                viewModelScope.launch {
                    effects.emit(Event(UiEffect.ShowCity(event.id)))
                }
                valvaRoEopLogger.logEvent(EopService.ValvaRo, EopAction.Tap, EopPage.ValvaRoSearchConditionArea, "area")
            }
        }
    }

    override fun effects(): Flow<Event<UiEffect>> = effects

    /**
     * This runs on every resume of a registered owner, so returning to the screen logs another
     * page view.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        valvaRoEopLogger.logEvent(EopService.ValvaRo, EopAction.PageView, EopPage.ValvaRoSearchConditionArea, "area-select")
    }

    data class State(
        val areas: List<ValvaRoArea> = emptyList(),
        val isLoadingVisible: Boolean = true,
    )

    sealed class UiEvent {
        data class ClickArea(
            val id: ValvaRoAreaId,
        ): UiEvent()
    }

    sealed class UiEffect {
        data class ShowCity(val areaId: ValvaRoAreaId): UiEffect()
        data class Error(val error: Throwable?): UiEffect()
    }

}
