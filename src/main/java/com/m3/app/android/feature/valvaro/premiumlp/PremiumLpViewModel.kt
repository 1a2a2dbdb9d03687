/*
 * Activity-wide state and event hub of the premium form. Screens pass UI events to dispatch, which
 * updates a one-flag State for the exit dialog, logs taps and page views, and emits one-shot
 * effects such as Back and Finish for the screens to consume. State is a StateFlow that always
 * holds a value, while effects go through a shared flow with no replay. When the view model is
 * cleared, the jobs of the injected action creator and store are cancelled.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoPremiumLpActionCreator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoPremiumLpStore
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ValvaRoEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

class PremiumLpViewModel @AssistedInject constructor(
    val eopLogger: ValvaRoEopLogger,
    val actionCreator: ValvaRoPremiumLpActionCreator,
    val store: ValvaRoPremiumLpStore,
    @Assisted val inputParameter: ValvaRoPremiumLpFormInputParameter,
    @Assisted val entryPoint: String?,
) : ViewModel(),
    EventStore<PremiumLpViewModel.PremiumLpUiEvent, PremiumLpViewModel.PremiumLpEffect, PremiumLpViewModel.State>,
    DefaultLifecycleObserver {
    private val mutableState = MutableStateFlow(State())

    /**
     * With no replay or buffer, emit suspends until every current collector takes the effect, and
     * an effect emitted while none is collecting is dropped; ConsumableEvent wraps each effect for
     * its consumer.
     */
    private val effectFlow = MutableSharedFlow<ConsumableEvent<PremiumLpEffect>>()

    override val state: StateFlow<State>
        get() = mutableState

    override val effects: Flow<ConsumableEvent<PremiumLpEffect>>
        get() = effectFlow

    /**
     * Closing the dialog and logging happen right away, while the effects are emitted later in
     * viewModelScope, so the log can come before the screen reacts.
     */
    override fun dispatch(event: PremiumLpUiEvent) {
        when (event) {
            PremiumLpUiEvent.ClickContinue -> {
                // ClickContinue keeps the user in the form: it only closes the dialog and logs the
                // tap.
                mutableState.update { it.copy(isAskToFinishDialogOpen = false) }
                eopLogger.sendSimple(EopService.ValvaRo, EopAction.Tap, TrackingKey.PremiumLpSection, "continue")
            }

            is PremiumLpUiEvent.ClickBack -> {
                // Step 1 opens the exit dialog instead of navigating; any step other than 1, 2 or
                // 3 does nothing.
                when (event.step) {
                    1 -> {
                        mutableState.update { it.copy(isAskToFinishDialogOpen = true) }
                        eopLogger.sendSimple(
                            service = EopService.ValvaRo,
                            action = EopAction.Tap,
                            page = TrackingKey.PremiumLpSection,
                            contents = "prev_1",
                        )
                        eopLogger.sendSimple(
                            service = EopService.ValvaRo,
                            action = EopAction.PageView,
                            page = TrackingKey.PremiumLpSection,
                            contents = "exit_modal",
                        )
                    }

                    2 -> {
                        // Back on steps 2 and 3 returns to the step before.
                        viewModelScope.launch {
                            // Launched in a coroutine because emit can suspend, so dispatch
                            // returns before the effect is delivered.
                            effectFlow.emit(ConsumableEvent(PremiumLpEffect.Back))
                        }
                        eopLogger.sendSimple(
                            service = EopService.ValvaRo,
                            action = EopAction.Tap,
                            page = TrackingKey.PremiumLpSection,
                            contents = "prev_2",
                        )
                    }

                    3 -> {
                        viewModelScope.launch {
                            effectFlow.emit(ConsumableEvent(PremiumLpEffect.Back))
                        }
                        eopLogger.sendSimple(
                            service = EopService.ValvaRo,
                            action = EopAction.Tap,
                            page = TrackingKey.PremiumLpSection,
                            contents = "prev_3",
                        )
                    }
                }
            }

            PremiumLpUiEvent.ClickCancel -> {
                // Cancel closes the dialog first, then leaves the form (the activity finishes).
                mutableState.update { it.copy(isAskToFinishDialogOpen = false) }
                viewModelScope.launch {
                    effectFlow.emit(ConsumableEvent(PremiumLpEffect.Finish))
                }
                eopLogger.sendSimple(EopService.ValvaRo, EopAction.Tap, TrackingKey.PremiumLpSection, "cancel")
            }
        }
    }

    /**
     * Holds only the exit dialog's open flag; State() starts with the dialog closed.
     */
    data class State(
        val isAskToFinishDialogOpen: Boolean = false,
    )

    sealed class PremiumLpUiEvent {
        /**
         * step is the number of the step whose back was tapped, matching the destinations' step
         * values (2 for the second route, 3 for the third).
         */
        data class ClickBack(val step: Int) : PremiumLpUiEvent()

        object ClickContinue : PremiumLpUiEvent()

        object ClickCancel : PremiumLpUiEvent()
    }

    /**
     * Back pops one step (steps 2 and 3), Finish closes the form (cancel in the exit dialog).
     */
    sealed class PremiumLpEffect {
        object NavigateToNextStep : PremiumLpEffect()

        object Back : PremiumLpEffect()

        object Finish : PremiumLpEffect()
    }

    /**
     * Cancels the jobs of both the action creator and the store when the ViewModel is cleared.
     */
    override fun onCleared() {
        actionCreator.job.cancel(null)
        store.job.cancel(null)
    }

    /**
     * Runs only if the view model is added as an observer of a lifecycle. Each resume logs a page
     * view whose content joins the three utm values, with unknown for any null: source mail,
     * campaign null and content a give premium_lp_mail_unknown_a.
     */
    override fun onResume(owner: LifecycleOwner) {
        eopLogger.sendSimple(
            service = EopService.ValvaRo,
            action = EopAction.PageView,
            page = TrackingKey.PremiumLpSection,
            contents =
            "premium_lp_${inputParameter.utmSource ?: "unknown"}_${inputParameter.utmCampaign ?: "unknown"}_${inputParameter.utmContent ?: "unknown"}",
        )
    }

    @AssistedFactory
    interface PremiumLpViewModelFactory {
        /**
         * Implemented by Dagger; PremiumLpViewModelProviderFactory calls it with the Intent's
         * parameter and the campaign extra as entryPoint, which may be null.
         */
        fun create(
            inputParameter: ValvaRoPremiumLpFormInputParameter,
            entryPoint: String?,
        ): PremiumLpViewModel
    }
}
