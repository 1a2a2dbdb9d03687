/*
 * Drives the first step of the premium landing page. It copies the store's page contents and
 * selected employment type into a state flow, and turns store errors and the next tap into
 * one-shot effects. Employment-type selections go to the action creator rather than into state.
 * State only changes when the store's selectedEmploymentType flow emits. Init subscribes to the
 * three store flows in viewModelScope before it calls load(source).
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoEmploymentType
import com.m3.app.android.domain.pharmacist_career.premium_lp.ValvaRoPremiumLpActionCreator
import com.m3.app.android.domain.pharmacist_career.premium_lp.ValvaRoPremiumLpStore
import com.m3.app.android.ActionDispatcher
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger3
import eoppage.EopPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import premiumlp.PremiumLpContents

class PremiumLpFirstStepViewModel(
    val valvaRoEopLogger: EopLogger3,
    val valvaRoPremiumLpActionCreator: ValvaRoPremiumLpActionCreator,
    valvaRoPremiumLpStore: ValvaRoPremiumLpStore,
    source: String?
) : ViewModel(),
    ActionDispatcher<PremiumLpFirstStepViewModel.State, PremiumLpFirstStepViewModel.UiEvent, PremiumLpFirstStepViewModel.Effect>,
    androidx.lifecycle.f_2 {

    data class State(
        val premiumLpContents: PremiumLpContents? = null,
        val selectedEmploymentType: ValvaRoEmploymentType? = null
    )

    sealed class Effect {
        object Dismissed : Effect()
        data class Error(val error: AppException) : Effect()
    }

    /**
     * Only the init collectors write this, so it always reflects the store's last emitted values.
     */
    private val state = MutableStateFlow(State())

    // Replays the latest effect to a collector that subscribes later.
    private val effects =
        MutableSharedFlow<Event<Effect>>(replay = 1)

    sealed class UiEvent {
        object NextClick : UiEvent()
        data class SelectEmploymentType(val index: Int) : UiEvent()
        object JobTypeInfoClick : UiEvent()
    }

    override fun onEvent(event: UiEvent) {
        when (event) {
            UiEvent.NextClick -> {
                // emit is a suspend call and onEvent is not, so it runs in a coroutine. The tap is
                // logged straight away, without waiting for the emit to finish.
                viewModelScope.launch {
                    effects.emit(Event(Effect.Dismissed))
                }
                valvaRoEopLogger.logEvent(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = EopPage.EopScreen,
                    label = "next_1"
                )
            }

            is UiEvent.SelectEmploymentType -> {
                // If the contents haven't loaded yet (premiumLpContents is null) or the lookup
                // yields a null code, the event is dropped by the early return.
                val code =
                    state.value.premiumLpContents?.employmentTypes?.get(event.index)
                        ?.code() ?: return
                // No state is set here; the selection comes back through the store's
                // selectedEmploymentType flow.
                valvaRoPremiumLpActionCreator.selectEmploymentType(code)
            }

            UiEvent.JobTypeInfoClick -> {
                valvaRoEopLogger.logEvent(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = EopPage.EopScreen,
                    label = "job_type"
                )
            }
        }
    }

    init {
        // filterNotNull keeps a later null emission from clearing contents that have already
        // loaded.
        valvaRoPremiumLpStore.premiumLpContents
            .filterNotNull()
            .onEach { contents ->
                state.update {
                    it.copy(
                        premiumLpContents = contents
                    )
                }
            }
            .launchIn(viewModelScope)
        // This flow is not filtered, so a null emission clears the current selection.
        valvaRoPremiumLpStore.selectedEmploymentType
            .onEach { type ->
                state.update {
                    it.copy(
                        selectedEmploymentType = type
                    )
                }
            }.launchIn(viewModelScope)
        // Each store error becomes an Error effect that the screen collects through getEffects.
        valvaRoPremiumLpStore.errors
            .onEach {
                effects.emit(Event(Effect.Error(it)))
            }
            .launchIn(viewModelScope)

        // This runs after the three subscriptions above, so the collectors are already in place
        // when loading starts.
        valvaRoPremiumLpActionCreator.load(source)
    }

    override fun getState(): StateFlow<State> = state
    override fun getEffects(): Flow<Event<Effect>> = effects

    interface FactoryProvider {
        val factory: Factory
    }

    /**
     * The source passed here reaches load() unchanged.
     */
    interface Factory {
        fun create(source: String?): PremiumLpFirstStepViewModel
    }
}
