/*
 * Holds the phone number step's state, which is the entered number and its validation error, and
 * exposes it through state. It turns screen events into state changes, tap logging through
 * eopLogger, and a Forward navigation effect. The number starts from the store's
 * defaultPhoneNumber. Each edit is validated in place, and only a number that passes validation
 * reaches the action creator.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoPhoneNumberValidator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpActionCreator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.feature.eop.ValvaRoEopLogger
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import app.tracking.keys.TrackingKey
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TestPremiumLpStep4ViewModel(
    valvaRoEopLogger: ValvaRoEopLogger,
    valvaRoPremiumLpActionCreator: ValvaRoTestPremiumLpActionCreator,
    valvaRoPremiumLpStore: ValvaRoTestPremiumLpStore
) : ViewModel(), EventStore<TestPremiumLpStep4ViewModel.UiEvent, TestPremiumLpStep4ViewModel.NavigationEvent, TestPremiumLpStep4ViewModel.State>, DefaultLifecycleObserver {
    /**
     * Both fields start null. phoneNumberError is non-null only while the most recently edited
     * number fails ValvaRoPhoneNumberValidator.
     */
    data class State(
        val phoneNumber: String? = null,
        val phoneNumberError: AppException.ValvaRo.Validation.PhoneNumber? = null
    )

    sealed class NavigationEvent {
        data object Forward : NavigationEvent()
    }

    sealed class UiEvent {
        data object ClickPhoneNumber : UiEvent()
        data object ClickForward : UiEvent()
        data class ChangePhoneNumber(val phoneNumber: String) : UiEvent()
    }

    private val eopLogger: ValvaRoEopLogger = valvaRoEopLogger
    private val actionCreator: ValvaRoTestPremiumLpActionCreator = valvaRoPremiumLpActionCreator
    private val stateFlow: MutableStateFlow<State> = MutableStateFlow(State(null, null))
    /**
     * Built with default settings, so it keeps no replay: a Forward effect reaches only collectors
     * already subscribed when it is emitted. Because emit suspends, dispatch launches it in
     * viewModelScope.
     */
    private val uiEventFlow = MutableSharedFlow<ConsumableEvent<NavigationEvent>>()
    override val state: StateFlow<State>
        get() = stateFlow
    override val effects: Flow<ConsumableEvent<NavigationEvent>>
        get() = uiEventFlow

    /**
     * Each non-null store emission overwrites phoneNumber with its defaultPhoneNumber and leaves
     * phoneNumberError as it was. The collection ends when viewModelScope is cancelled.
     */
    init {
        valvaRoPremiumLpStore.contents
            .filterNotNull()
            .onEach { input ->
                stateFlow.update { it.copy(phoneNumber = input.defaultPhoneNumber) }
            }
            .launchIn(viewModelScope)
    }

    override fun dispatch(event: UiEvent) {
        when (event) {
            // Only logs the tap under the "phone" label and leaves the state unchanged.
            UiEvent.ClickPhoneNumber -> {
                fun eventProcess() {
                    // Do nothing.
                }

                fun sendEop() {
                    eopLogger.sendSimple(
                        EopService.ValvaRo,
                        EopAction.Tap,
                        TrackingKey.ValvaRoTestPremiumLp,
                        "phone"
                    )
                }

                eventProcess()
                sendEop()
            }

            UiEvent.ClickForward -> {
                fun eventProcess() {
                    // Emitting suspends, so it runs in its own coroutine, and sendEop logs the tap
                    // without waiting for the emission to complete.
                    viewModelScope.launch {
                        uiEventFlow.emit(ConsumableEvent(NavigationEvent.Forward))
                    }
                }

                fun sendEop() {
                    eopLogger.sendSimple(
                        EopService.ValvaRo,
                        EopAction.Tap,
                        TrackingKey.ValvaRoTestPremiumLp,
                        "next_4"
                    )
                }

                eventProcess()
                sendEop()
            }

            is UiEvent.ChangePhoneNumber -> {
                // Stores the raw input first, so the field holds what was typed even when it is
                // invalid. It then validates that stored value and returns the error, or null when
                // the value is valid.
                fun eventProcess(): AppException.ValvaRo.Validation.PhoneNumber? {
                    stateFlow.update { it.copy(phoneNumber = event.phoneNumber) }
                    val phoneNumberError = try {
                        // A null number is validated as an empty string. Only the PhoneNumber
                        // validation exception is caught; any other exception propagates out of
                        // dispatch.
                        ValvaRoPhoneNumberValidator.validate(
                            stateFlow.value.phoneNumber.orEmpty()
                        )
                        null
                    } catch (e: AppException.ValvaRo.Validation.PhoneNumber) {
                        e
                    }
                    // Written on every edit, so a valid entry clears an earlier error.
                    stateFlow.update { it.copy(phoneNumberError = phoneNumberError) }
                    return phoneNumberError
                }

                fun sendAction() {
                    // Passes the raw event text, which is the same value that was just validated.
                    actionCreator.changePhoneNumber(event.phoneNumber)
                }

                // The number is only passed on when it is valid.
                if (eventProcess() == null) {
                    sendAction()
                }
            }
        }
    }
}
