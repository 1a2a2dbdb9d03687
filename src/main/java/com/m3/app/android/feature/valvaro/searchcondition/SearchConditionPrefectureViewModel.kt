/*
 * View model for a screen that lists the prefectures of one area, chosen by the area id passed
 * through the assisted factory. At construction it collects the store's cities flow, picks out
 * that area and copies its prefectures into state, which also clears the loading flag. A
 * prefecture click becomes a one-shot ShowCity effect on the effects flow, and each dispatched
 * event also sends a tap log. Page-view logging on resume runs only if the host registers this
 * object as a lifecycle observer.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.valvaro.model.ValvaRoAreaId
import app.pharmacist.search.ValvaRoSearchConditionPrefecture
import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.domain.valvaro.searchcondition.ValvaRoSearchConditionStore
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ValvaRoEopLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

class SearchConditionPrefectureViewModel @AssistedInject constructor(
    val valvaRoEopLogger: ValvaRoEopLogger,
    valvaRoSearchConditionStore: ValvaRoSearchConditionStore,
    @Assisted areaId: Int,
) : ViewModel(),
    EventStore<SearchConditionPrefectureViewModel.UiEvent, SearchConditionPrefectureViewModel.UiEffect, SearchConditionPrefectureViewModel.State>,
    DefaultLifecycleObserver {
    /**
     * Loading starts true and is cleared only when the store yields an area matching this id.
     */
    data class State(
        val prefectures: List<ValvaRoSearchConditionPrefecture> = emptyList(),
        val isLoadingVisible: Boolean = true,
    )

    sealed class UiEvent {
        data class ClickPrefecture(val id: ValvaRoPrefectureId) : UiEvent()
    }

    sealed class UiEffect {
        data class ShowCity(val areaId: ValvaRoPrefectureId) : UiEffect()
        data class Error(val error: Throwable) : UiEffect()
    }

    @AssistedFactory
    interface Factory {
        fun create(areaId: Int): SearchConditionPrefectureViewModel
    }

    /**
     * Gives code outside injection access to the assisted factory from the singleton component,
     * since the area id is known only at runtime.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface FactoryProvider {
        fun getFactory(): Factory
    }

    private val _state = MutableStateFlow(State())
    override val state: StateFlow<State> get() = _state

    /**
     * Default shared flow with no replay and no buffer: an effect emitted while nothing collects
     * is dropped.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<UiEffect>>()
    override val effects: Flow<ConsumableEvent<UiEffect>> get() = _effects

    private val _areaId = lazy { ValvaRoAreaId(areaId) }

    /**
     * mapNotNull skips emissions where cities is null or no area matches, so state keeps its
     * previous list and loading flag.
     */
    init {
        // Prefectures of the area this screen was opened for
        valvaRoSearchConditionStore.cities
            .mapNotNull { it?.areas?.firstOrNull { it.area.id == _areaId.value }?.prefectures }
            .onEach { prefectures -> _state.update { it.copy(prefectures = prefectures, isLoadingVisible = false) } }
            .launchIn(viewModelScope)
    }

    override fun dispatch(event: UiEvent) {
        when (event) {
            is UiEvent.ClickPrefecture -> {
                // emit suspends, so it needs a coroutine.
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(UiEffect.ShowCity(event.id)))
                }
            }
        }
        // Runs after the when, logging a tap for every event type.
        valvaRoEopLogger.sendSimple(
            EopService.ValvaRo,
            EopAction.Tap,
            TrackingKey.ValvaRoPrefectureSelect,
            "prefecture",
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Sent again on each resume, not only the first.
        valvaRoEopLogger.sendSimple(
            EopService.ValvaRo,
            EopAction.PageView,
            TrackingKey.ValvaRoPrefectureSelect,
            "preselect",
        )
    }
}
