/*
 * Drives the second step of a test premium landing page. It mirrors two store flows into one
 * StateFlow and turns user events into a Forward effect plus an EOP tap log. dispatch never writes
 * _state itself, so the selected time in state changes only when the store's selectedPreferredTime
 * flow emits. The collectors and the effect emissions all run in viewModelScope and stop when the
 * ViewModel is cleared.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.valvaro.model.ValvaRoPreferredTimeId
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpActionCreator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpStore
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import app.pharmacist.search.ValvaRoPreferredTime
import app.pharmacist.search.ValvaRoPremiumLpContents
import app.tracking.keys.TrackingKey

class TestPremiumLpStep2ViewModel(
    val valvaRoEopLogger: EopLogger,
    private val valvaRoPremiumLpActionCreator: ValvaRoTestPremiumLpActionCreator,
    valvaRoPremiumLpStore: ValvaRoTestPremiumLpStore
) : ViewModel(), EventStore<TestPremiumLpStep2ViewModel.Event, TestPremiumLpStep2ViewModel.Effect, TestPremiumLpStep2ViewModel.State>,
    DefaultLifecycleObserver {
    /**
     * Both fields stay null until the store's matching flow first delivers a value.
     */
    data class State(
        val premiumLpContents: ValvaRoPremiumLpContents? = null,
        val selectedPreferredTime: ValvaRoPreferredTime? = null
    )

    private val _state: MutableStateFlow<State> = MutableStateFlow(
        State(
            premiumLpContents = null,
            selectedPreferredTime = null
        )
    )

    override val state: StateFlow<State>
        get() = _state

    /**
     * With no replay and no buffer, an emit made while nothing is collecting returns at once and
     * the Forward effect is lost.
     */
    private val _effects: MutableSharedFlow<ConsumableEvent<Effect>> = MutableSharedFlow()
    override val effects: Flow<ConsumableEvent<Effect>>
        get() = _effects

    init {
        // Because nulls are filtered out, contents already in state are never cleared by a later
        // null from the store.
        valvaRoPremiumLpStore.contents
            .filterNotNull()
            .onEach { contents ->
                _state.updateAndGet {
                    it.copy(premiumLpContents = contents)
                }
            }.launchIn(viewModelScope)
        // Nulls pass through here, so a null from the store clears the selection shown in state.
        valvaRoPremiumLpStore.selectedPreferredTime
            .onEach { preferredTime ->
                _state.updateAndGet {
                    it.copy(selectedPreferredTime = preferredTime)
                }
            }.launchIn(viewModelScope)
    }

    override fun dispatch(event: Event) {
        // Both taps log against the same page, so only the contents string tells them apart.
        val relatedTracking = TrackingKey.ValvaRoTestPremiumLpStep2
        when (event) {
            is Event.SelectPreferredTime -> {
                // Only the raw value inside the id is handed to the action creator.
                valvaRoPremiumLpActionCreator.selectPreferredTime(event.preferredTimeId.value)
                // emit suspends, so it runs in a coroutine, and the tap log below can be sent
                // before the effect is delivered.
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(Effect.Forward))
                }
                valvaRoEopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = relatedTracking,
                    contents = "wishful_time"
                )
            }

            is Event.ClickForward -> {
                // This emits the same Forward effect as picking a time, so both events move the
                // user on in the same way.
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(Effect.Forward))
                }
                valvaRoEopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = relatedTracking,
                    contents = "next_2"
                )
            }
        }
    }

    sealed class Event {
        data class SelectPreferredTime(
            val preferredTimeId: ValvaRoPreferredTimeId
        ) : Event()

        data object ClickForward : Event()
    }

    sealed class Effect {
        data object Forward : Effect()
    }
}
