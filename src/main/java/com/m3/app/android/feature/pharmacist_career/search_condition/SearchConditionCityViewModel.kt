/*
 * Drives the screen for picking cities inside one prefecture as a pharmacist job search condition.
 * Three store flows feed a single State. Once the prefecture list contains this screen's
 * prefecture, the city list is requested. Each city list that arrives sets the cities and the
 * prefecture-wide flag, then starts a job count query whose result lands in jobPositionCount. User
 * events go to the action creator, and the resulting store changes come back through those same
 * flows; confirming builds a condition from the current state, passes it on and emits Completed.
 */
package com.m3.app.android.feature.pharmacist_career.search_condition

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.ActionDispatcher
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoCity
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoCityId
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoSearchCondition
import com.m3.app.android.domain.pharmacist_career.search_condition.ValvaRoSearchConditionActionCreator
import com.m3.app.android.domain.pharmacist_career.search_condition.ValvaRoSearchConditionStore
import com.m3.app.android.util.OneTimeEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger3
import com.m3.app.shared.feature.eop.logEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import eop.EopPage
import valvaro.CityItem
import valvaro.ValvaRoPrefectureCondition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Built through the assisted factory because the prefecture id comes from the caller, while the
 * logger, store and action creator are injected.
 */
class SearchConditionCityViewModel @AssistedInject constructor(
    private val eopLogger: EopLogger3,
    private val store: ValvaRoSearchConditionStore,
    private val actionCreator: ValvaRoSearchConditionActionCreator,
    @Assisted _prefectureId: Int,
) : ViewModel(), ActionDispatcher<SearchConditionCityViewModel.State, SearchConditionCityViewModel.Event>, DefaultLifecycleObserver {

    /**
     * Starts with the loading indicator shown and prefecture-wide selected until the first city
     * list arrives.
     */
    private val mutableState = MutableStateFlow(State())
    override val state: StateFlow<State> = mutableState

    /**
     * With replay = 1 the last effect is kept, so a collector that subscribes after ConfirmTap
     * still receives Completed.
     */
    private val mutableEffects = MutableSharedFlow<OneTimeEvent<Effect>>(replay = 1)
    override val effects: Flow<OneTimeEvent<Effect>> = mutableEffects

    /**
     * Wrapped once and reused both to find the prefecture in the store's list and in every
     * condition built below.
     */
    private val prefectureId by lazy { ValvaRoPrefectureId(_prefectureId) }

    @AssistedFactory
    interface ViewModelFactory {
        fun create(id: Int): SearchConditionCityViewModel
    }

    /**
     * Lets code outside constructor injection fetch the assisted factory from the singleton
     * component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ViewModelFactoryProvider {
        fun getFactory(): ViewModelFactory
    }

    /**
     * prefectureJonPositionCount is copied from the city list result, while jobPositionCount comes
     * from the separate count query.
     */
    data class State(
        val cities: List<CityItem> = emptyList(),
        val isLoadingVisible: Boolean = true,
        val isPrefectureSelected: Boolean = true,
        val jobPositionCount: Int = 0,
        val prefectureName: String = "",
        val prefectureJonPositionCount: Int = 0,
    )

    sealed class Effect {
        data class Error(
            val error: Throwable?
        ) : Effect()

        object Completed : Effect()
    }

    sealed class Event {
        object ToggleSelection : Event()
        object ConfirmTap : Event()
        data class ClickCity(val id: ValvaRoCityId) : Event()
    }

    init {
        // filterNotNull skips the store's null value, so the loading indicator stays until a real
        // result arrives.
        store.cityListResult.filterNotNull()
            .onEach { result ->
                mutableState.update {
                    it.copy(
                        cities = result.cities,
                        isLoadingVisible = false,
                        // 市区町村が選択されていない場合に強制的に「都道府県全域」を表示する
                        isPrefectureSelected = result.cities.none { it.selected },
                        prefectureJonPositionCount = result.prefectureJobPositionCount,
                    )
                }

                // 市区町村一覧が返ってきた後に、求人数を検索する
                store.searchSections.value?.let {
                    // The condition is built from the state updated just above, so the count
                    // matches the selection in the new list; nothing is requested while the store
                    // has no search sections.
                    actionCreator.loadSelectedCitiesJobPositionCount(
                        ValvaRoSearchCondition(
                            sections = it,
                            condition = createCondition(state = mutableState.value),
                        )
                    )
                }
            }.launchIn(viewModelScope)

        // Every count the store emits overwrites the shown one, with no filtering.
        store.jobPositionCount.onEach { jobPositionCount ->
            mutableState.update {
                it.copy(jobPositionCount = jobPositionCount)
            }
        }.launchIn(viewModelScope)

        // Each prefecture list is searched across all groups for this screen's id; a null list or
        // one without the id emits nothing, so cities are only requested once the prefecture is
        // found.
        store.prefectureListResult.map { result ->
            result?.groups?.flatMap { it.prefectures }
                ?.firstOrNull { it.id == prefectureId }
        }.filterNotNull().onEach { prefecture ->
            store.searchSections.value?.let {
                actionCreator.loadSearchConditionCityItem(
                    ValvaRoSearchCondition(
                        sections = it,
                        condition = createCondition(state = mutableState.value),
                    )
                )
            }

            // The displayed name comes from the matched prefecture entry.
            mutableState.update {
                it.copy(prefectureName = prefecture.name)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Runs only if the owner registers this ViewModel as a lifecycle observer, and then logs a
     * page view on every resume.
     */
    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)

        eopLogger.logEvent(
            service = EopService.ValvaRo,
            action = EopAction.PageView,
            page = EopPage.ValvaRoSearchConditionCity,
            element = "city-select",
        )
    }

    override fun onEvent(event: Event) {
        when (event) {
            is Event.ClickCity -> {
                // Only the store changes here; the new selection reaches the state when
                // cityListResult emits again, which also reruns the count query.
                actionCreator.toggleCity(cityId = event.id)
            }

            is Event.ToggleSelection -> {
                // Example: if the flag is false with two cities selected, it becomes true here and
                // the cities are cleared in the store.
                val isPrefectureSelected = !mutableState.value.isPrefectureSelected
                mutableState.update {
                    it.copy(isPrefectureSelected = isPrefectureSelected)
                }
                if (isPrefectureSelected) {
                    // Turning prefecture-wide off leaves the store's city selection untouched.
                    actionCreator.deselectAllCity()
                }
                // 都道府県全域がトグルしたときに求人数を検索する
                store.searchSections.value?.let {
                    actionCreator.loadSelectedCitiesJobPositionCount(
                        ValvaRoSearchCondition(
                            sections = it,
                            condition = createCondition(state = mutableState.value),
                        )
                    )
                }
            }

            Event.ConfirmTap -> {
                // The condition is null when prefecture-wide is off and no city is selected.
                actionCreator.selectPrefecture(condition = createCondition(state = mutableState.value))
                // emit is a suspending call, so it runs in viewModelScope rather than blocking
                // onEvent.
                viewModelScope.launch { mutableEffects.emit(OneTimeEvent(Effect.Completed)) }
                eopLogger.logEvent(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = EopPage.ValvaRoSearchConditionCity,
                    element = "confirm",
                )
            }
        }
    }

    /**
     * 現在の画面の状態を取得し都道府県の検索条件にして返す。
     * 都道府県全域も市区町村も選択されていない場合は null を返す。
     */
    private fun createCondition(state: State): ValvaRoPrefectureCondition? =
        if (state.isPrefectureSelected || state.cities.any { it.selected }) {
            // Example: with two of five cities selected, cities holds those two as
            // ValvaRoCity(name, id). With prefecture-wide on and none selected, the list
            // is empty.
            ValvaRoPrefectureCondition(
                prefectureId = prefectureId,
                prefectureName = mutableState.value.prefectureName,
                cities = mutableState.value.cities.filter { it.selected }
                    .map { ValvaRoCity(it.name, it.id) },
            )
        } else {
            // Returned when prefecture-wide is off and every city in the list is unselected.
            null
        }
}
