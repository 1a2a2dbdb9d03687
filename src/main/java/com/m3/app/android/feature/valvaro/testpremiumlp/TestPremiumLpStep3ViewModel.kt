/*
 * Builds the screen state for the third step of a test premium landing page from a shared store,
 * and turns taps and selections from the UI into tracking logs or store actions. At construction,
 * the class subscribes to the store's contents, selected prefecture, selected city, loading flag
 * and error stream. Each emission is copied into one field of State, or into a one-off navigation
 * effect. The dispatch method takes UI events. Tap events are logged, and selection events are
 * resolved to ids by their index in the current contents before being passed to the action
 * creator.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope

import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoCity
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefecture
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpActionCreator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpStore
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ValvaRoEopLogger

import app.pharmacist.search.ValvaRoPremiumLpContents
import app.tracking.keys.TrackingKey
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.filterNotNull

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TestPremiumLpStep3ViewModel(
    valvaRoEopLogger: ValvaRoEopLogger,
    private val valvaRoPremiumLpActionCreator: ValvaRoTestPremiumLpActionCreator,
    valvaRoPremiumLpStore: ValvaRoTestPremiumLpStore,
) : ViewModel(),
    EventStore<TestPremiumLpStep3ViewModel.UiEvent, TestPremiumLpStep3ViewModel.NavigationEvent, TestPremiumLpStep3ViewModel.State>,
    DefaultLifecycleObserver {
    private val eopLogger: ValvaRoEopLogger = valvaRoEopLogger

    /**
     * The single mutable source of the screen state. Only the store collectors in init write to
     * it.
     */
    private val _state = MutableStateFlow(State())
    override val state: StateFlow<State> = _state

    /**
     * With no replay or buffer, an effect emitted while nothing is collecting is dropped rather
     * than queued, so an error or Forward event sent before the UI subscribes is lost.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<NavigationEvent>>()

    override val effects: Flow<ConsumableEvent<NavigationEvent>> = _effects

    /**
     * Each collector runs in viewModelScope until the ViewModel is cleared. Each one changes a
     * single field through the atomic update, so emissions from the different flows do not
     * overwrite each other's fields.
     */
    init {
        // Null contents are skipped, so the last loaded contents stay in state instead of being
        // cleared.
        valvaRoPremiumLpStore.contents.filterNotNull().onEach { value ->
            _state.update { state -> state.copy(premiumLpContents = value) }
        }.launchIn(viewModelScope)

        valvaRoPremiumLpStore.selectedPrefecture.onEach { value ->
            _state.update { state -> state.copy(selectedPrefecture = value) }
        }.launchIn(viewModelScope)

        valvaRoPremiumLpStore.selectedCity.onEach { value ->
            _state.update { state -> state.copy(selectedCity = value) }
        }.launchIn(viewModelScope)

        valvaRoPremiumLpStore.isLoading.onEach { value ->
            _state.update { state -> state.copy(isCitiesLoading = value) }
        }.launchIn(viewModelScope)

        // Store errors are not kept in state. Each one becomes a one-off Error effect, so it is
        // handled once instead of again on every state read.
        valvaRoPremiumLpStore.errorEvents.onEach { appException ->
            _effects.emit(ConsumableEvent(NavigationEvent.Error(appException)))
        }.launchIn(viewModelScope)
    }

    /**
     * The Click events only send tap logs and leave state unchanged. The Select events change the
     * selection only through the action creator, and the new values come back into state through
     * the init collectors.
     */
    override fun dispatch(event: UiEvent) {
        when (val uiEvent = event) {
            is UiEvent.ClickCity -> {
                eopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = TrackingKey.ValvaRoTestPremiumLpStep3,
                    contents = "city",
                )
            }

            is UiEvent.ClickForward -> {
                // The emit runs in its own coroutine because dispatch cannot suspend, so the log
                // call below may run before the navigation effect is delivered.
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(NavigationEvent.Forward))
                }
                eopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = TrackingKey.ValvaRoTestPremiumLpStep3,
                    contents = "next_3",
                )
            }

            is UiEvent.ClickPrefecture -> {
                eopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = TrackingKey.ValvaRoTestPremiumLpStep3,
                    contents = "prefecture",
                )
            }

            is UiEvent.SelectCity -> {
                // The index points into the latest contents snapshot. For example, index 2 picks
                // the third city and passes its id value on. If contents have not loaded yet, or
                // the lookup gives a null id, the event is ignored.
                val id = _state.value.premiumLpContents?.cities?.get(uiEvent.index)?.id ?: return
                valvaRoPremiumLpActionCreator.selectCity(id.value)
            }

            is UiEvent.SelectPrefecture -> {
                // This works like SelectCity, but uses the prefectures list of the same snapshot.
                val id = _state.value.premiumLpContents?.prefectures?.get(uiEvent.index)?.id ?: return
                valvaRoPremiumLpActionCreator.selectPrefecture(id.value)
            }
        }
    }

    sealed class UiEvent {
        data object ClickCity : UiEvent()

        data object ClickForward : UiEvent()

        data object ClickPrefecture : UiEvent()

        data class SelectCity(val index: Int) : UiEvent()

        data class SelectPrefecture(val index: Int) : UiEvent()
    }

    /**
     * These events are delivered through effects, wrapped in ConsumableEvent, so each one can be
     * handled only once.
     */
    sealed class NavigationEvent {
        data object Forward : NavigationEvent()

        data class Error(val error: AppException) : NavigationEvent()
    }

    /**
     * The defaults describe the screen before the store has emitted anything: no contents, no
     * selections, and not loading.
     */
    data class State(
        val premiumLpContents: ValvaRoPremiumLpContents? = null,
        val selectedPrefecture: ValvaRoPrefecture? = null,
        val selectedCity: ValvaRoCity? = null,
        val isCitiesLoading: Boolean = false,
    )
}
