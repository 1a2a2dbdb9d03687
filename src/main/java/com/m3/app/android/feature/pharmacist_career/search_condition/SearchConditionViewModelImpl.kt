/*
 * Drives the pharmacist career search-condition screen. It mirrors a shared store into its own
 * view state, asks the action creator for a job position count when the store's condition changes,
 * and turns UI intents into one-shot effects, tap logs or option toggles. On construction it
 * subscribes to the store's state and condition flows first, then requests the items for the
 * initial condition. The store and action creator are both cancelled when the view model is
 * cleared.
 */
package com.m3.app.android.feature.pharmacist_career.search_condition

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoSearchCondition
import com.m3.app.android.domain.pharmacist_career.search_condition.ValvaRoSearchConditionActionCreator
import com.m3.app.android.domain.pharmacist_career.search_condition.ValvaRoSearchConditionStore
import com.m3.app.android.feature.pharmacist_career.search_condition.SearchConditionViewModel.SearchConditionEffect
import com.m3.app.android.feature.pharmacist_career.search_condition.SearchConditionViewModel.SearchConditionIntent
import com.m3.app.android.feature.pharmacist_career.search_condition.SearchConditionViewModel.SearchConditionViewState
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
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
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchConditionViewModelImpl @AssistedInject constructor(
    private val valvaRoEopLogger: ValvaRoEopLogger,
    private val valvaRoSearchConditionActionCreator: ValvaRoSearchConditionActionCreator,
    private val valvaRoSearchConditionStore: ValvaRoSearchConditionStore,
    @Assisted initialSearchCondition: ValvaRoSearchCondition,
) : ViewModel(), SearchConditionViewModel {

    private val mutableState = MutableStateFlow(SearchConditionViewState())
    override val state: StateFlow<SearchConditionViewState> get() = mutableState

    /**
     * With replay = 1, the last effect is kept and handed to a collector that subscribes after it
     * was emitted.
     */
    private val mutableEffects = MutableSharedFlow<Event<SearchConditionEffect>>(replay = 1)
    override val effects: Flow<Event<SearchConditionEffect>> get() = mutableEffects

    @AssistedFactory
    interface Factory {
        fun create(condition: ValvaRoSearchCondition): SearchConditionViewModelImpl
    }

    /**
     * Holds the last condition the count was loaded for, starting as the initial one. It is reused
     * as the payload of ShowPrefectures.
     */
    private var searchCondition = initialSearchCondition

    init {
        // filterNotNull holds back output until the store state is set. combine emits only after
        // both flows have emitted once, then on each change of either. distinctUntilChanged drops
        // pairs equal to the previous pair.
        valvaRoSearchConditionStore.state.filterNotNull()
            .combine(valvaRoSearchConditionStore.conditionFlow) { sections, prefecture ->
                sections to prefecture
            }.distinctUntilChanged().onEach { (sections, prefecture) ->
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        sectionTitle = sections.position,
                        sectionPrefecture = prefecture,
                        sections = sections.sections,
                    )
                }
                val condition = ValvaRoSearchCondition(sections, prefecture)
                // This check skips a count request when the derived condition equals the one
                // already held. For example, a first emission matching the initial condition
                // issues no load.
                if (searchCondition != condition) {
                    searchCondition = condition
                    valvaRoSearchConditionActionCreator.loadJobPositionCount(condition)
                }
            }.launchIn(viewModelScope)
        // This runs after the collector is launched, so the store updates it causes reach the view
        // state through the pipeline above.
        valvaRoSearchConditionActionCreator.loadSearchConditionItem(initialSearchCondition)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Logged on every lifecycle start, not once per view model.
        valvaRoEopLogger.logEop(
            EopService.ValvaRo,
            EopAction.PageView,
            EopPage.ValvaRoSearch,
            "search-select",
        )
    }

    override fun onUiEvent(event: SearchConditionIntent) {
        when (event) {
            SearchConditionIntent.OpenAreas -> {
                // emit suspends, so it is launched in viewModelScope. The tap log below runs
                // without waiting for it.
                viewModelScope.launch {
                    mutableEffects.emit(Event(SearchConditionEffect.OpenAreaSelect))
                }
                valvaRoEopLogger.logEop(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    EopPage.ValvaRoSearch,
                    "area",
                )
            }
            SearchConditionIntent.OpenPrefectures -> {
                viewModelScope.launch {
                    // This sends the condition held at tap time, which is either the store-derived
                    // one or the initial one.
                    mutableEffects.emit(Event(SearchConditionEffect.ShowPrefectures(searchCondition)))
                }
            }
            is SearchConditionIntent.ToggleOption -> valvaRoSearchConditionActionCreator.toggleOption(event.index)
        }
    }

    override fun onCleared() {
        valvaRoSearchConditionActionCreator.cancel()
        valvaRoSearchConditionStore.cancel()
    }
}
