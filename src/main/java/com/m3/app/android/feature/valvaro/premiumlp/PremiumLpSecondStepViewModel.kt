/*
 * Drives the second step of a premium landing page form, where the user picks a prefecture, a city
 * and a preferred working time. Values flow one way: the store's flows are copied into a single
 * state flow, and selection events go to the action creator, which passes an id rather than
 * writing state. The chosen value then reaches the screen only after the store re-emits it. Tap
 * events only send tracking logs, and the next tap also emits a one-off navigation effect.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.ViewModelContract
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoCity
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefecture
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoPremiumLpActionCreator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoPremiumLpStore
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.pharmacist.search.ValvaRoPreferredTime
import app.pharmacist.search.ValvaRoPremiumLpContents
import app.tracking.keys.TrackingKey

/**
 * Implements the shared event, effect and state contract, so the screen sends every interaction
 * through onEvent and reads only state and effects.
 */
class PremiumLpSecondStepViewModel(
    private val valvaRoEopLogger: EopLogger,
    private val valvaRoPremiumLpActionCreator: ValvaRoPremiumLpActionCreator,
    valvaRoPremiumLpStore: ValvaRoPremiumLpStore,
) : ViewModel(),
    ViewModelContract<PremiumLpSecondStepViewModel.UiEvent, PremiumLpSecondStepViewModel.Effect, PremiumLpSecondStepViewModel.State>,
    DefaultLifecycleObserver {
    sealed class Effect {
        data object NavigateNext : Effect()
        data class Error(val error: AppException) : Effect()
    }

    /**
     * Every field starts null or false, so the screen must cope with an empty form until the
     * store's flows first emit.
     */
    data class State(
        val premiumLpContents: ValvaRoPremiumLpContents? = null,
        val selectedPrefecture: ValvaRoPrefecture? = null,
        val selectedCity: ValvaRoCity? = null,
        val isCitiesLoading: Boolean = false,
        val selectedPreferredTime: ValvaRoPreferredTime? = null,
    )

    sealed class UiEvent {
        /**
         * 希望エリア項目の「都道府県」タップ
         */
        data object PrefectureTap : UiEvent()

        /**
         * 希望エリア項目の「市区町村」タップ
         */
        data object CityTap : UiEvent()

        /**
         * 希望勤務時間帯項目タップ
         */
        data object WishfulTimeTap : UiEvent()

        /**
         * 次へボタンタップ
         */
        data object NextTap : UiEvent()

        /**
         * 都道府県選択
         */
        data class SelectPrefecture(val index: Int) : UiEvent()

        /**
         * 市区町村選択
         */
        data class SelectCity(val index: Int) : UiEvent()

        /**
         * 勤務時間選択
         */
        data class SelectPreferredTime(val index: Int) : UiEvent()
    }

    /**
     * Only the collectors started in init write to this, each replacing one field through update.
     */
    override val state = MutableStateFlow(State())
    /**
     * This flow has no replay and no buffer. An effect emitted while nothing collects is dropped,
     * and the ConsumableEvent wrapper is meant to stop one effect being handled twice.
     */
    override val effects = MutableSharedFlow<ConsumableEvent<Effect>>()

    init {
        // A null page state is skipped, so contents already shown are never cleared once loaded.
        valvaRoPremiumLpStore.pageState
            .filterNotNull()
            .onEach { contents -> state.update { it.copy(premiumLpContents = contents) } }
            .launchIn(viewModelScope)
        valvaRoPremiumLpStore.selectedPrefecture
            .onEach { prefecture -> state.update { it.copy(selectedPrefecture = prefecture) } }
            .launchIn(viewModelScope)
        valvaRoPremiumLpStore.selectedCity
            .onEach { city -> state.update { it.copy(selectedCity = city) } }
            .launchIn(viewModelScope)
        // The store's general loading flag is shown only as the city-list loading flag.
        valvaRoPremiumLpStore.isLoading
            .onEach { isLoading -> state.update { it.copy(isCitiesLoading = isLoading) } }
            .launchIn(viewModelScope)
        valvaRoPremiumLpStore.selectedPreferredTime
            .onEach { preferredTime -> state.update { it.copy(selectedPreferredTime = preferredTime) } }
            .launchIn(viewModelScope)
    }

    override fun onEvent(event: UiEvent) {
        when (event) {
            // 都道府県項目タップ
            is UiEvent.PrefectureTap -> {
                // Tap events change no state, and they differ only in the contents key sent with
                // the log.
                valvaRoEopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = TrackingKey.PremiumLpSecondStepKey,
                    contents = "prefecture",
                )
            }

            // 市区町村項目タップ
            is UiEvent.CityTap -> {
                valvaRoEopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = TrackingKey.PremiumLpSecondStepKey,
                    contents = "city",
                )
            }

            // 勤務時間帯項目タップ
            is UiEvent.WishfulTimeTap -> {
                valvaRoEopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = TrackingKey.PremiumLpSecondStepKey,
                    contents = "wishful_time",
                )
            }

            // 次へボタンタップ
            is UiEvent.NextTap -> {
                // The emit runs in a launched coroutine because onEvent is not a suspend function.
                // The log call below may therefore run before the effect is delivered.
                viewModelScope.launch {
                    effects.emit(ConsumableEvent(Effect.NavigateNext))
                }
                valvaRoEopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = TrackingKey.PremiumLpSecondStepKey,
                    contents = "next_2",
                )
            }

            // 都道府県選択
            is UiEvent.SelectPrefecture -> {
                // The index is a position in the prefecture list held in current state, so it must
                // come from that same list. For example, index 2 selects the third prefecture and
                // passes its id value. If either the contents or the list is null, nothing
                // happens.
                state.value.premiumLpContents?.prefectures?.get(event.index)?.let {
                    valvaRoPremiumLpActionCreator.selectPrefecture(it.id.value)
                }
            }

            // 市区町村選択
            is UiEvent.SelectCity -> {
                // This resolves the index against the cities list held in current state, in the
                // same way as for prefectures.
                state.value.premiumLpContents?.cities?.get(event.index)?.let {
                    valvaRoPremiumLpActionCreator.selectCity(it.id.value)
                }
            }

            // 勤務時間帯選択
            is UiEvent.SelectPreferredTime -> {
                // Preferred times are resolved from the current contents in the same way, and the
                // store echoes the new choice back through selectedPreferredTime.
                state.value.premiumLpContents?.preferredTimes?.get(event.index)?.let {
                    valvaRoPremiumLpActionCreator.selectPreferredTime(it.id.value)
                }
            }
        }
    }
}
