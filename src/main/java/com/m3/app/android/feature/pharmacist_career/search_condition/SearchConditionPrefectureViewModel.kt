/*
 * Drives a screen that lists the prefectures of one area, whose id is supplied when the view model
 * is created. On construction it watches the search condition store's master data, picks out that
 * area's prefectures and publishes them as state, which also hides the loading flag. A prefecture
 * tap goes through onEvent, which emits a ShowCity effect for the UI and logs a tap. A page view
 * is logged on each resume.
 */
package com.m3.app.android.feature.pharmacist_career.search_condition

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.ActionDispatcher
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoAreaId
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPrefecture
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.domain.pharmacist_career.search_condition.ValvaRoSearchConditionStore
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
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchConditionPrefectureViewModel @AssistedInject constructor(
    private val valvaRoEopLogger: ValvaRoEopLogger,
    valvaRoSearchConditionStore: ValvaRoSearchConditionStore,
    @Assisted _areaId: Int,
) : ViewModel(), ActionDispatcher<SearchConditionPrefectureViewModel.State, SearchConditionPrefectureViewModel.UiEvent, SearchConditionPrefectureViewModel.UiEffect>, DefaultLifecycleObserver {
    /**
     * The raw area id is passed at creation through this factory, while the logger and store come
     * from injection.
     */
    @AssistedFactory interface Factory { fun create(areaId: Int): SearchConditionPrefectureViewModel }
    interface FactoryProvider { val factory: Factory }

    // ========================================================================
    // ViewModel 實作細節放這裡
    // ========================================================================

    private val mutableState = MutableStateFlow(State())
    override val state: StateFlow<State> = mutableState
    /**
     * With replay = 1, a collector that subscribes later still receives the most recent effect.
     */
    private val mutableEffects = MutableSharedFlow<Event<UiEffect>>(replay = 1)
    override val effects: Flow<Event<UiEffect>> = mutableEffects
    /**
     * Wraps the raw int in ValvaRoAreaId on first access, which is the init block's filter.
     */
    private val areaId = lazy { ValvaRoAreaId(_areaId) }

    /**
     * Runs only if this object is added as an observer to a lifecycle, and then logs a page view
     * on every resume, not just the first.
     */
    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        valvaRoEopLogger.logEop(
            service = EopService.ValvaRo,
            action = EopAction.PageView,
            viewName = EopPage.ValvaRoSearchConditionPrefecture,
            tag = "preselect",
        )
    }

    /**
     * mapNotNull drops any emission where the master data is null, no area matches the id, or that
     * area's prefectures are null, so the spinner stays until a matching list arrives. Each match
     * replaces the whole state. For example, an area with two prefectures yields a two-item list
     * and isLoadingVisible false.
     */
    init {
        valvaRoSearchConditionStore.masterData
            .mapNotNull { masterData -> masterData?.areas?.find { it.area.id == areaId.value }?.prefectures }
            .onEach { list ->
                mutableState.update {
                    State(
                        prefectures = list,
                        isLoadingVisible = false,
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    override fun onEvent(event: UiEvent) {
        when (event) {
            is UiEvent.ClickPrefecture -> {
                // emit suspends, so it runs in a coroutine. The tap log below therefore does not
                // wait for the effect to be delivered.
                viewModelScope.launch { mutableEffects.emit(Event(UiEffect.ShowCity(event.id))) }
                valvaRoEopLogger.logEop(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    viewName = EopPage.ValvaRoSearchConditionPrefecture,
                    tag = "prefecture",
                )
            }
        }
    }

    // ========================================================================
    // UI 狀態與事件 models 放這裡
    // ========================================================================

    data class State(
        val prefectures: List<ValvaRoPrefecture> = emptyList(),
        val isLoadingVisible: Boolean = true,
    )

    /**
     * Only ShowCity is emitted in this class.
     */
    sealed class UiEffect {
        data class ShowCity(val areaId: ValvaRoPrefectureId) : UiEffect()
        data class Error(val error: Throwable) : UiEffect()
    }

    sealed class UiEvent {
        data class ClickPrefecture(val id: ValvaRoPrefectureId) : UiEvent()
    }
}
