/*
 * Runs the back, discard and continue handling for a five-step premium landing page flow and
 * records tracking for it. The UI sends Events to dispatch, which replaces the single-field State,
 * emits one-shot navigation Effects and logs taps. Back at step 1 opens an exit-confirmation
 * dialog, while steps 2 to 5 pop the back stack. As a lifecycle observer, onResume logs a page
 * view built from the input parameter's utm fields, and onCleared cancels the action creator's job
 * and the store.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpActionCreator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpStore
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
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

class TestPremiumLpViewModel @AssistedInject constructor(
    private val valvaRoEopLogger: ValvaRoEopLogger,
    private val valvaRoPremiumLpActionCreator: ValvaRoTestPremiumLpActionCreator,
    private val valvaRoPremiumLpStore: ValvaRoTestPremiumLpStore,
    @Assisted val inputParameter: ValvaRoPremiumLpFormInputParameter,
    @Assisted val sourceTag: String?,
) : ViewModel(),
    EventStore<TestPremiumLpViewModel.Event, TestPremiumLpViewModel.Effect, TestPremiumLpViewModel.State>,
    DefaultLifecycleObserver {
    private val stateFlow: MutableStateFlow<State> = MutableStateFlow(State())
    /**
     * No replay or buffer is set, so emit suspends until collectors take the effect, and an effect
     * emitted while nothing collects is lost; dispatch therefore emits inside viewModelScope
     * launches.
     */
    private val effectFlow: MutableSharedFlow<ConsumableEvent<Effect>> = MutableSharedFlow()

    override val state: StateFlow<State> get() = stateFlow
    override val effects: Flow<ConsumableEvent<Effect>> get() = effectFlow

    override fun dispatch(event: Event) {
        when (event) {
            Event.ClickContinue -> {
                // A fresh State replaces the old one instead of a copy; with only one field this
                // simply closes the dialog.
                stateFlow.value = State(
                    isAskToFinishDialogOpen = false
                )
                this.logClickEop(page = "continue")
            }

            Event.ClickDiscard -> {
                stateFlow.value = State(
                    isAskToFinishDialogOpen = false
                )
                // Emitting needs a coroutine because emit suspends and dispatch does not; the log
                // call below does not wait for the effect to be delivered.
                viewModelScope.launch {
                    effectFlow.emit(ConsumableEvent(Effect.Finish))
                }
                this.logClickEop(page = "cancel")
            }

            is Event.Back -> {
                // A step outside 1 to 5 matches no branch, so the event changes no state, emits
                // nothing and logs nothing.
                when (event.step) { //step 1 to 5
                    // The first step has no earlier screen to pop to, so it opens the exit dialog
                    // and logs that dialog as a page view.
                    1 -> {
                        stateFlow.value = State(
                            isAskToFinishDialogOpen = true
                        )
                        this.logClickEop(page = "prev_1")
                        this.logViewEop(page = "exit_modal")
                    }

                    2 -> {
                        viewModelScope.launch {
                            effectFlow.emit(ConsumableEvent(Effect.PopBackStack))
                        }
                        this.logClickEop(page = "prev_2")
                    }

                    3 -> {
                        viewModelScope.launch {
                            effectFlow.emit(ConsumableEvent(Effect.PopBackStack))
                        }
                        this.logClickEop(page = "prev_3")
                    }

                    4 -> {
                        viewModelScope.launch {
                            effectFlow.emit(ConsumableEvent(Effect.PopBackStack))
                        }
                        this.logClickEop(page = "prev_4")
                    }

                    5 -> {
                        viewModelScope.launch {
                            effectFlow.emit(ConsumableEvent(Effect.PopBackStack))
                        }
                        this.logClickEop(page = "prev_5")
                    }
                }
            }

        }
    }

    override fun onResume(owner: LifecycleOwner) {
        val source = inputParameter.utmSource
        val name = inputParameter.utmCampaign
        val variant = inputParameter.utmContent
        // A missing utm value becomes "unknown"; for example, source "mail", campaign null and
        // content "b" give "premium_lp_mail_unknown_b". Every resume logs again, including a
        // return from the background.
        val pageName = "premium_lp_${source ?: "unknown"}_${name ?: "unknown"}_${variant ?: "unknown"}"
        this.logViewEop(page = pageName)
    }

    override fun onCleared() {
        // Runs once when the ViewModel is discarded, stopping the action creator and store work
        // tied to this screen.
        valvaRoPremiumLpActionCreator.job.cancel()
        valvaRoPremiumLpStore.cancel()
    }

    /**
     * Tap and page-view logs share the service and page key; the argument is sent as contents, not
     * as the page.
     */
    private fun logClickEop(page: String) {
        valvaRoEopLogger.sendSimple(
            service = EopService.ValvaRo,
            action = EopAction.Tap,
            page = TrackingKey.TestPremiumLpKey,
            contents = page,
        )
    }

    private fun logViewEop(page: String) {
        valvaRoEopLogger.sendSimple(
            service = EopService.ValvaRo,
            action = EopAction.PageView,
            page = TrackingKey.TestPremiumLpKey,
            contents = page,
        )
    }

    /**
     * Holds only whether the exit dialog is showing, and it starts closed.
     */
    data class State(
        val isAskToFinishDialogOpen: Boolean = false,
    )

    sealed class Event {
        data object ClickDiscard : Event()
        data object ClickContinue : Event()

        /**
         * step is the 1-based screen the user leaves from.
         */
        data class Back(val step: Int) : Event()
    }

    sealed class Effect {
        data object Finish : Effect()

        data object PopBackStack : Effect()
    }

    /**
     * Dagger supplies the logger, action creator and store, and callers pass in the two values
     * that are only known at runtime.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            inputParameter: ValvaRoPremiumLpFormInputParameter,
            sourceTag: String?,
        ): TestPremiumLpViewModel
    }
}
