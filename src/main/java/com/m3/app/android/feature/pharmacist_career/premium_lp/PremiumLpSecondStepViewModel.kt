/*
 * Presents the second step of a premium landing-page form, where the user picks a prefecture, a
 * city and a preferred time. The view model keeps no form data of its own: five collectors started
 * in init copy the store's flows into one State. Selections go out through the action creator, and
 * the store later flows them back into State. Tap events only log an EOP tap event, and the tap on
 * next also emits a one-off completion effect.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.f_2
import androidx.lifecycle.viewModelScope
import com.m3.app.android.ActionDispatcher
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoCity
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPrefecture
import com.m3.app.android.domain.pharmacist_career.premium_lp.ValvaRoPremiumLpActionCreator
import com.m3.app.android.domain.pharmacist_career.premium_lp.ValvaRoPremiumLpStore
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger3
import com.m3.app.shared.feature.eop.logEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.Option
import model.PremiumLpContents
import screen.EopPage

class PremiumLpSecondStepViewModel(
    private val valvaRoEopLogger: EopLogger3,
    private val valvaRoPremiumLpActionCreator: ValvaRoPremiumLpActionCreator,
    valvaRoPremiumLpStore: ValvaRoPremiumLpStore,
) : ViewModel(), ActionDispatcher<PremiumLpSecondStepViewModel.State, PremiumLpSecondStepViewModel.UiEffect, PremiumLpSecondStepViewModel.UiEvent>, f_2 {
    /**
     * Defaults are null or false until the store emits. Only premiumLpContents is kept when the
     * store sends null, because its flow is filtered with filterNotNull.
     */
    data class State(
        val premiumLpContents: PremiumLpContents? = null,
        val selectedPrefecture: ValvaRoPrefecture? = null,
        val selectedCity: ValvaRoCity? = null,
        val isCitiesLoading: Boolean = false,
        val selectedPreferredTime: Option? = null
    )

    /**
     * Select events carry a position in the matching list of premiumLpContents, not an id. The
     * view model turns that position into the id or value the action creator needs.
     */
    sealed class UiEvent {
        object TapPrefecture : UiEvent()
        data class SelectPrefecture(val index: Int) : UiEvent()
        object TapCity : UiEvent()
        data class SelectCity(val index: Int) : UiEvent()
        object TapWishfulTime : UiEvent()
        data class SelectPreferredTime(val index: Int) : UiEvent()
        object TapNext : UiEvent()
    }

    sealed class UiEffect {
        object CompletedEffect : UiEffect()
        data class Error(val error: Throwable) : UiEffect()
    }

    private val _state = MutableStateFlow(State())
    override val state: StateFlow<State> = _state

    /**
     * replay = 1 keeps the latest effect, so a collector that subscribes after TapNext still gets
     * CompletedEffect.
     */
    private val _effects = MutableSharedFlow<Event<UiEffect>>(replay = 1)
    override val effects: Flow<Event<UiEffect>> = _effects

    /**
     * The collectors run in viewModelScope and stop when the view model is cleared. A null
     * selection from the store clears the matching field here.
     */
    init {
        valvaRoPremiumLpStore.premiumLpContents.filterNotNull().onEach { state ->
            _state.update { it.copy(premiumLpContents = state) }
        }.launchIn(viewModelScope)
        valvaRoPremiumLpStore.selectedPrefecture.onEach { state ->
            _state.update { it.copy(selectedPrefecture = state) }
        }.launchIn(viewModelScope)
        valvaRoPremiumLpStore.selectedCity.onEach { state ->
            _state.update { it.copy(selectedCity = state) }
        }.launchIn(viewModelScope)
        valvaRoPremiumLpStore.isCitiesLoading.onEach { state ->
            _state.update { it.copy(isCitiesLoading = state) }
        }.launchIn(viewModelScope)
        valvaRoPremiumLpStore.selectedPreferredTime.onEach { state ->
            _state.update { it.copy(selectedPreferredTime = state) }
        }.launchIn(viewModelScope)
    }

    /**
     * Selections are read from the current State, so a select event that arrives before
     * premiumLpContents has loaded is dropped. For example, SelectPrefecture(2) passes the id of
     * the third prefecture to selectPrefecture.
     */
    override fun onEvent(event: UiEvent) {
        when (event) {
            UiEvent.TapPrefecture -> valvaRoEopLogger.logEvent(
                service = EopService.ValvaRo,
                action = EopAction.Tap,
                page = EopPage.EopScreen,
                key = "prefecture"
            )
            is UiEvent.SelectPrefecture -> _state.value.premiumLpContents?.prefectures?.get(event.index)?.also { selectedPrefecture ->
                valvaRoPremiumLpActionCreator.selectPrefecture(selectedPrefecture.id)
            }
            // Only logs the tap. The city list comes from premiumLpContents.cities, which the
            // store fills.
            UiEvent.TapCity -> valvaRoEopLogger.logEvent(
                service = EopService.ValvaRo,
                action = EopAction.Tap,
                page = EopPage.EopScreen,
                key = "city"
            )
            is UiEvent.SelectCity -> _state.value.premiumLpContents?.cities?.get(event.index)?.also { selectedCity ->
                valvaRoPremiumLpActionCreator.selectCity(selectedCity.id)
            }
            // Logs under the key "wishful_time", while the matching select event sends
            // option.value rather than an id.
            UiEvent.TapWishfulTime -> valvaRoEopLogger.logEvent(
                service = EopService.ValvaRo,
                action = EopAction.Tap,
                page = EopPage.EopScreen,
                key = "wishful_time"
            )
            is UiEvent.SelectPreferredTime -> _state.value.premiumLpContents?.preferredTimes?.get(event.index)?.also { option ->
                valvaRoPremiumLpActionCreator.selectPreferredTime(option.value)
            }
            // Completion does not check whether a prefecture, a city or a time has been chosen.
            UiEvent.TapNext -> {
                // emit is a suspending call, so it runs in a coroutine, and onEvent can stay
                // non-suspending.
                viewModelScope.launch {
                    _effects.emit(Event(UiEffect.CompletedEffect))
                }
                valvaRoEopLogger.logEvent(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = EopPage.EopScreen,
                    key = "next_2"
                )
            }
        }
    }
}
