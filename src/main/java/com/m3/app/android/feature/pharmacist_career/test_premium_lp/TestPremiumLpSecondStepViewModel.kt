/*
 * Keeps one UI state for the second step of the premium landing page by mirroring a store's flows,
 * and turns UI events into action-creator calls and tap logs. In init, five store flows are each
 * collected in viewModelScope and copied field by field into State. State changes only when those
 * flows emit. A selection event sends an id to the action creator and does not touch State itself.
 * The selection events read their lists from the current State, so a selection has no effect until
 * the contents have arrived.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.ActionDispatcher
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoCity
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPrefecture
import com.m3.app.android.domain.pharmacist_career.premium_lp.ValvaRoPremiumLpStore2
import com.m3.app.android.domain.pharmacist_career.premium_lp.ValvaRoTestPremiumLpActionCreator
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger3
import com.m3.app.shared.feature.eop.logEop
import eop.EopPage
import premiumlp.Option
import premiumlp.PremiumLpContents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TestPremiumLpSecondStepViewModel(
    private val valvaRoEopLogger: EopLogger3,
    private val valvaRoPremiumLpActionCreator: ValvaRoTestPremiumLpActionCreator,
    valvaRoPremiumLpStore: ValvaRoPremiumLpStore2,
) : ViewModel(),
    ActionDispatcher<
        TestPremiumLpSecondStepViewModel.State,
        Event<TestPremiumLpSecondStepViewModel.UiEffect>,
        TestPremiumLpSecondStepViewModel.UiEvent,
        >,
    DefaultLifecycleObserver {

    /**
     * Only the init collectors write this, so each field holds the latest value from its store
     * flow.
     */
    private val _state = MutableStateFlow(State())
    override val state: StateFlow<State> = _state

    /**
     * With replay = 1, a collector that subscribes after the emission still receives the last
     * effect, such as Completed.
     */
    private val _effect = MutableSharedFlow<Event<UiEffect>>(replay = 1)
    override val uiEvents: Flow<Event<UiEffect>> = _effect

    init {
        // filterNotNull means a null from the store never clears contents that are already held.
        valvaRoPremiumLpStore.premiumLpContents
            .filterNotNull()
            .onEach { contents ->
                _state.update { it.copy(premiumLpContents = contents) }
            }.launchIn(viewModelScope)
        // Unlike the contents, these flows are not filtered, so each value the store emits
        // replaces the field as is.
        valvaRoPremiumLpStore.selectedPrefecture
            .onEach { prefecture ->
                _state.update { it.copy(selectedPrefecture = prefecture) }
            }.launchIn(viewModelScope)
        valvaRoPremiumLpStore.selectedCity
            .onEach { city ->
                _state.update { it.copy(selectedCity = city) }
            }.launchIn(viewModelScope)
        valvaRoPremiumLpStore.isCitiesLoading
            .onEach { isLoading ->
                _state.update { it.copy(isCitiesLoading = isLoading) }
            }.launchIn(viewModelScope)
        valvaRoPremiumLpStore.selectedPreferredTime
            .onEach { time ->
                _state.update { it.copy(selectedPreferredTime = time) }
            }.launchIn(viewModelScope)
    }

    /**
     * Defaults describe the state before any store emission: no contents, nothing selected and
     * cities not loading.
     */
    data class State(
        val premiumLpContents: PremiumLpContents? = null,
        val selectedPrefecture: ValvaRoPrefecture? = null,
        val selectedCity: ValvaRoCity? = null,
        val isCitiesLoading: Boolean = false,
        val selectedPreferredTime: Option? = null,
    )

    /**
     * Index-based events refer to positions in the lists of the current premiumLpContents.
     */
    sealed class UiEvent {
        /** 都道府県タブが押された時のイベント */
        object ClickPrefectureTab : UiEvent()

        /** 市区町村タブが押された時のイベント */
        object ClickCityTab : UiEvent()

        /** 次へボタンが押された時のイベント */
        object ClickNext : UiEvent()

        /** 都道府県選択時のイベント */
        data class SelectPrefecture(val index: Int) : UiEvent()

        /** 市区町村選択時のイベント */
        data class SelectCity(val index: Int) : UiEvent()

        /** 希望転職時期選択時のイベント */
        data class SelectPreferredTime(val index: Int) : UiEvent()
    }

    sealed class UiEffect {
        data class Error(val error: Throwable?) : UiEffect()
        object Completed : UiEffect()
    }

    /**
     * Each tab tap or selection logs a Tap on EopScreen with a part name. Prefecture tab taps and
     * prefecture selections share "prefecture", and city tab taps and city selections share
     * "city", so the logs cannot tell them apart.
     */
    override fun onEvent(event: UiEvent) {
        when (event) {
            is UiEvent.ClickPrefectureTab -> valvaRoEopLogger.logEop(
                service = EopService.ValvaRo,
                action = EopAction.Tap,
                eopPage = EopPage.EopScreen,
                part = "prefecture",
            )

            is UiEvent.ClickCityTab -> valvaRoEopLogger.logEop(
                service = EopService.ValvaRo,
                action = EopAction.Tap,
                eopPage = EopPage.EopScreen,
                part = "city",
            )

            is UiEvent.ClickNext -> {
                // emit is a suspending call, so it runs in a coroutine. The tap log below is
                // written right after the launch and does not wait for the emission.
                viewModelScope.launch {
                    _effect.emit(Event(UiEffect.Completed))
                }
                valvaRoEopLogger.logEop(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    eopPage = EopPage.EopScreen,
                    part = "next_2",
                )
            }

            is UiEvent.SelectPrefecture -> {
                // If the contents or the prefecture list is still null, the event is dropped
                // without a call or a log. For example, index 0 picks the first prefecture and
                // sends its id.
                val prefecture = state.value.premiumLpContents?.prefectures?.get(event.index) ?: return
                valvaRoPremiumLpActionCreator.selectPrefecture(prefectureId = prefecture.id)
                valvaRoEopLogger.logEop(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    eopPage = EopPage.EopScreen,
                    part = "prefecture",
                )
            }

            is UiEvent.SelectCity -> {
                // The cities come from the same contents object. While isCitiesLoading is true,
                // this list may not match what the user sees.
                val city = state.value.premiumLpContents?.cities?.get(event.index) ?: return
                valvaRoPremiumLpActionCreator.selectCity(cityId = city.id)
                valvaRoEopLogger.logEop(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    eopPage = EopPage.EopScreen,
                    part = "city",
                )
            }

            is UiEvent.SelectPreferredTime -> {
                // Preferred times are options from the contents. Only the option's id is passed
                // on, and the selection shows up in State once the store emits it through
                // selectedPreferredTime.
                val selectedOption = (state.value.premiumLpContents?.preferredTimes)?.get(event.index) ?: return
                valvaRoPremiumLpActionCreator.selectPreferredTime(optionId = selectedOption.id)
                valvaRoEopLogger.logEop(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    eopPage = EopPage.EopScreen,
                    part = "wishful_time",
                )
            }
        }
    }
}
