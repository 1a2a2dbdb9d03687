/*
 * Lets the user pick cities within one prefecture as a search condition, mirroring the shared
 * search-condition store into a single State flow. Store emissions fill in the city list with its
 * selections, the prefecture name found by id, and the job-position counts. Whenever the city list
 * or the prefecture choice changes, a count reload is requested through the action creator, built
 * by createSearchCondition from the current state. UI events go to the action creator, and the
 * resulting state changes come back through the store flows. Confirming commits the condition,
 * emits Finished and logs a tap, while each resume logs a page view.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.valvaro.model.ValvaRoCity
import com.m3.app.android.domain.valvaro.model.ValvaRoCityId
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.searchcondition.ValvaRoSearchConditionActionCreator
import com.m3.app.android.domain.valvaro.searchcondition.ValvaRoSearchConditionStore
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ValvaRoEopLogger
import app.tracking.keys.TrackingKey
import com.m3.app.shared.feature.eop.sendSimple
import app.pharmacist.search.ValvaRoSearchConditionCity
import app.pharmacist.search.ValvaRoSearchConditionPrefecture
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchConditionCityViewModel(
    private val valvaRoEopLogger: ValvaRoEopLogger,
    private val valvaRoSearchConditionStore: ValvaRoSearchConditionStore,
    private val valvaRoSearchConditionActionCreator: ValvaRoSearchConditionActionCreator,
    prefectureIdValue: Int
) : ViewModel(), EventStore<SearchConditionCityViewModel.UiEvent, SearchConditionCityViewModel.ViewEffect, SearchConditionCityViewModel.State>, DefaultLifecycleObserver {

    /**
     * Wraps the raw constructor id once, and is used both to find this prefecture in the store and
     * to build conditions.
     */
    private val prefectureId: ValvaRoPrefectureId by lazy {
        ValvaRoPrefectureId(prefectureIdValue)
    }

    /**
     * The defaults show loading with the whole prefecture selected until the first city list
     * arrives from the store.
     */
    data class State(
        val cities: List<ValvaRoSearchConditionCity> = listOf(),
        val isLoadingVisible: Boolean = true,
        val isPrefectureSelected: Boolean = true,
        val jobPositionCount: Int = 0,
        val prefectureName: String = "",
        val prefectureJobPositionCount: Int = 0
    )

    sealed class UiEvent {
        object ToggleSelection : UiEvent()
        data class ClickCity(val id: ValvaRoCityId) : UiEvent()
        object ConfirmClick : UiEvent()
    }

    sealed class ViewEffect {
        data class Error(val error: Throwable) : ViewEffect()
        object Finished : ViewEffect()
    }

    private val _state = MutableStateFlow(State())
    override val state: StateFlow<State> get() = _state
    /**
     * The flow is created with no replay, so an effect emitted while nothing collects is dropped,
     * not queued.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<ViewEffect>>()
    override val effects: Flow<ConsumableEvent<ViewEffect>> get() = _effects

    init {
        // Null emissions are skipped, so loading stays visible until the store holds a city list.
        valvaRoSearchConditionStore.workStyles.filterNotNull()
            .onEach { cityList ->
                // The whole prefecture counts as selected while no single city is selected
                val isPrefectureSelected = cityList.cities.none { it.isSelected }
                _state.update {
                    it.copy(
                        cities = cityList.cities,
                        isLoadingVisible = false,
                        isPrefectureSelected = isPrefectureSelected,
                        prefectureJobPositionCount = cityList.prefectureJobPositionCount
                    )
                }
                val searchConditionItem = valvaRoSearchConditionStore.prefectures.value
                if (searchConditionItem != null) {
                    // The state is read after the update above, so the count request already
                    // reflects the new city selections.
                    val condition = ValvaRoSearchCondition(searchConditionItem, createSearchCondition(state.value))
                    valvaRoSearchConditionActionCreator.loadSelectedCitiesJobPositionCount(condition)
                }
            }.launchIn(viewModelScope)

        // The count is copied straight into the state, separate from the per-prefecture count set
        // from the city list.
        valvaRoSearchConditionStore.count
            .onEach { count ->
                _state.update { it.copy(jobPositionCount = count) }
            }
            .launchIn(viewModelScope)

        valvaRoSearchConditionStore.cities
            .mapNotNull {
                // Flattens all areas into one prefecture list; mapNotNull drops emissions where
                // the store is empty or this id is missing, leaving prefectureName unchanged.
                val prefectures = it?.areas?.flatMap { area ->
                    area.prefectures
                }
                prefectures?.firstOrNull { prefecture ->
                    prefecture.id == prefectureId
                }
            }
            .onEach { prefecture ->
                val searchConditionItem = valvaRoSearchConditionStore.prefectures.value
                // Both this city-item load and the count loads are skipped while the store has no
                // prefectures value.
                if (searchConditionItem != null) {
                    val condition = ValvaRoSearchCondition(searchConditionItem, createSearchCondition(state.value))
                    valvaRoSearchConditionActionCreator.loadSearchConditionCityItem(condition)
                }
                _state.update { it.copy(prefectureName = prefecture.name) }
            }
            .launchIn(viewModelScope)
    }

    override fun dispatch(event: UiEvent) {
        when (event) {
            UiEvent.ToggleSelection -> {
                // For example, if isPrefectureSelected is false, it becomes true and every city
                // selection is cleared through the action creator; going from true to false clears
                // nothing.
                val beforeState = _state.value.isPrefectureSelected
                val afterState = !beforeState
                _state.update { it.copy(isPrefectureSelected = afterState) }
                if (!beforeState) {
                    valvaRoSearchConditionActionCreator.deselectAllCity()
                }
                val searchConditionItem = valvaRoSearchConditionStore.prefectures.value
                if (searchConditionItem != null) {
                    valvaRoSearchConditionActionCreator.loadSelectedCitiesJobPositionCount(ValvaRoSearchCondition(searchConditionItem, createSearchCondition(state.value)))
                }
            }
            is UiEvent.ClickCity -> valvaRoSearchConditionActionCreator.toggleCity(event.id.value)
            UiEvent.ConfirmClick -> {
                val searchCondition = createSearchCondition(_state.value)
                valvaRoSearchConditionActionCreator.selectPrefecture(searchCondition)
                // dispatch is not a suspend function, so the suspending emit runs in a launched
                // coroutine.
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(ViewEffect.Finished))
                }
                valvaRoEopLogger.sendSimple(EopService.ValvaRo, EopAction.Tap, TrackingKey.ValvaRoSearchCondition, "confirm")
            }
        }
    }

    @VisibleForTesting
    internal fun createSearchCondition(
        state: State
    ): ValvaRoSearchConditionPrefecture? {
        // The result is null only when neither the prefecture nor any city is selected. Otherwise
        // it holds just the selected cities, so an empty list means the whole prefecture, for
        // example when isPrefectureSelected is true and no city is selected.
        return if (!state.isPrefectureSelected && state.cities.all { !it.isSelected }) {
            null
        } else {
            ValvaRoSearchConditionPrefecture(
                id = prefectureId,
                name = _state.value.prefectureName,
                cities = _state.value.cities
                    .filter {
                        it.isSelected
                    }
                    .map {
                        ValvaRoCity(id = it.id, name = it.name)
                    }
            )
        }
    }

    /**
     * The page view is logged only while this object is registered as an observer of a lifecycle.
     */
    override fun onResume(owner: LifecycleOwner) {
        valvaRoEopLogger.sendSimple(
            EopService.ValvaRo,
            EopAction.PageView,
            TrackingKey.ValvaRoSearchCondition,
            "city-select"
        )
    }

    interface ViewModelFactoryProvider {
        fun viewModelFactory(): ViewModelFactory
    }

    /**
     * Creates the view model from a raw prefecture id and is obtained through
     * ViewModelFactoryProvider.
     */
    interface ViewModelFactory {
        fun create(prefectureIdValue: Int): SearchConditionCityViewModel
    }
}
