/*
 * Drives an area-selection screen. At creation it collects the store's cities flow through
 * ContentsFlowAdapter and BannerFlow, calls loadSearchConditionAreaItem, and copies each delivered
 * item's areas into a StateFlow while clearing the loading flag. dispatch turns a tap into a
 * one-shot ShowCity effect plus a tap log. onResume sends a page-view log only if the view model
 * is registered as a lifecycle observer.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pharmacist.search.ValvaRoArea
import app.pharmacist.search.ValvaRoSearchConditionAreaItem
import app.tracking.keys.TrackingKey
import com.m3.app.android.EventStore
import com.m3.app.android.domain.contents.ContentsFlowAdapter
import com.m3.app.android.domain.customizearea.BannerFlow
import com.m3.app.android.domain.valvaro.model.ValvaRoAreaId
import com.m3.app.android.domain.valvaro.searchcondition.ValvaRoSearchConditionActionCreator
import com.m3.app.android.domain.valvaro.searchcondition.ValvaRoSearchConditionStore
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ValvaRoEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchConditionAreaViewModel(
    private val valvaRoEopLogger: ValvaRoEopLogger,
    valvaRoSearchConditionActionCreator: ValvaRoSearchConditionActionCreator,
    valvaRoSearchConditionStore: ValvaRoSearchConditionStore,
) : ViewModel(),
    EventStore<SearchConditionAreaViewModel.UiEvent, SearchConditionAreaViewModel.UiEffect, SearchConditionAreaViewModel.State>,
    DefaultLifecycleObserver {

    sealed class UiEvent {
        data class ClickArea(val id: ValvaRoAreaId) : UiEvent()
    }

    sealed class UiEffect {
        data class ShowCity(val areaId: ValvaRoAreaId) : UiEffect()
        data class Error(val error: Throwable? = null) : UiEffect()
    }

    /**
     * isLoadingVisible starts true and is set false on every update, so the loader stays visible
     * until the first item arrives and never returns.
     */
    data class State(
        val areas: List<ValvaRoArea> = emptyList(),
        val isLoadingVisible: Boolean = true,
    )

    private val _state = MutableStateFlow<State>(State())
    override val state: StateFlow<State> get() = _state

    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped, and emit
     * suspends until collectors take it, which is why dispatch emits from a coroutine.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<UiEffect>>()
    override val effects: Flow<ConsumableEvent<UiEffect>> get() = _effects

    init {
        val loadState = ContentsFlowAdapter(
            valvaRoSearchConditionStore.cities,
            2,
        )
        // The lambda casts each item to ValvaRoSearchConditionAreaItem, so an item of another type
        // throws ClassCastException. Each entry is reduced to its area.
        BannerFlow<Any?>(
            { item ->
                _state.update { currentState ->
                    currentState.copy(
                        areas = (item as ValvaRoSearchConditionAreaItem).areas.map { it.area },
                        isLoadingVisible = false,
                    )
                }
            },
            loadState,
        ).launchIn(viewModelScope)

        // This is called only once per view model, from init.
        valvaRoSearchConditionActionCreator.loadSearchConditionAreaItem()
    }

    /**
     * The tap log after the when is sent for every event. Its label "area" does not carry the
     * tapped id.
     */
    override fun dispatch(event: UiEvent) {
        when (event) {
            is UiEvent.ClickArea -> viewModelScope.launch {
                _effects.emit(ConsumableEvent(UiEffect.ShowCity(event.id)))
            }
        }

        // ログ
        valvaRoEopLogger.sendSimple(
            EopService.ValvaRo,
            EopAction.Tap,
            TrackingKey.ValvaRoSearchCondition,
            "area",
        )
    }

    /**
     * This runs on each resume, so returning to the screen logs another page view.
     */
    override fun onResume(owner: LifecycleOwner) {
        // ログ
        valvaRoEopLogger.sendSimple(
            EopService.ValvaRo,
            EopAction.PageView,
            TrackingKey.ValvaRoSearchCondition,
            "area-select",
        )
    }
}
