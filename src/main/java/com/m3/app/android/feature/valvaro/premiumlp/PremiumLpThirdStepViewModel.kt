/*
 * Runs one step of a multi-step form that collects a phone number and an email address, checks
 * them, and submits them with earlier choices read from ValvaRoPremiumLpStore. The init block
 * copies several store flows and the user store into a single State flow. dispatch also writes to
 * that state when the user types or taps. Submitting sets a posting flag, which the store's reset
 * or error events clear again. One-shot results such as opening a web page, showing an error or
 * dismissing the screen go out through a separate effects flow wrapped in ConsumableEvent.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.valvaro.premiumlp.EmailValidator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoPhoneNumberValidator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoPremiumLpActionCreator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoPremiumLpStore
import com.m3.app.android.domain.user.UserStore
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
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.pharmacist.search.ValvaRoPremiumLpContents
import app.tracking.keys.TrackingKey

/**
 * Built through the assisted factory below, so the form input parameter is supplied at creation
 * and the other dependencies come from injection; the parameter is later passed unchanged to
 * sendPremiumForm.
 */
class PremiumLpThirdStepViewModel @AssistedInject constructor(
    private val valvaRoEopLogger: ValvaRoEopLogger,
    private val valvaRoPremiumLpActionCreator: ValvaRoPremiumLpActionCreator,
    private val valvaRoPremiumLpStore: ValvaRoPremiumLpStore,
    userStore: UserStore,
    @Assisted private val inputParameter: ValvaRoPremiumLpFormInputParameter,
) : ViewModel(), EventStore<PremiumLpThirdStepViewModel.UiEvent, PremiumLpThirdStepViewModel.UiEffect, PremiumLpThirdStepViewModel.State>,
    androidx.lifecycle.DefaultLifecycleObserver {

    /**
     * Common view model factory for [PremiumLpThirdStepViewModel]
     * */
    @AssistedFactory
    interface ViewModelFactory {
        /**
         * The argument becomes the assisted inputParameter of the new view model.
         */
        fun create(
            formInputParameter: ValvaRoPremiumLpFormInputParameter,
        ): PremiumLpThirdStepViewModel
    }

    /**
     * Provides the [ViewModelFactory] for [PremiumLpThirdStepViewModel].
     * */
    interface PremiumLpThirdStepViewModelFactoryProvider {
        /**
         * Gives access to the assisted factory from places that cannot get it injected directly.
         */
        fun premiumLpThirdStepFactory(): ViewModelFactory
    }

    /**
     * Every field starts null or false, so the screen must handle an empty state until the store
     * flows emit. isPremiumLpFormPosting is true only between a submit and the store's next reset
     * or error event.
     */
    data class State(
        val premiumLpContents: ValvaRoPremiumLpContents? = null,
        val phoneNumber: String? = null,
        val phoneNumberError: AppException.ValvaRo.Validation.PhoneNumber? = null,
        val emailAddress: String? = null,
        val emailAddressError: AppException.ValvaRo.Validation.EmailAddress? = null,
        val userName: String? = null,
        val isPremiumLpFormPosting: Boolean = false,
        val isPremiumLpFormFinishDialogOpen: Boolean = false,
    )

    sealed class UiEvent {
        data class ChangeEmailAddress(val emailAddress: String) : UiEvent()
        data class ChangePhoneNumber(val phoneNumber: String) : UiEvent()
        object OpenAccountSettings : UiEvent()
        object TapEmail : UiEvent()
        object CloseFinishDialog : UiEvent()
        object TapPhone : UiEvent()
        object OpenPrivacyPolicy : UiEvent()
        object OpenAgreement : UiEvent()
        object SubmitEmail : UiEvent()
        object SubmitPhone : UiEvent()
        object SubmitInquiry : UiEvent()
    }

    sealed class UiEffect {
        data class Error(val error: AppException) : UiEffect()
        data class ShowWebPage(val url: Uri) : UiEffect()
        object Dismiss : UiEffect()
    }

    /**
     * Written both by the store collectors in init and by dispatch, so the last writer wins: a
     * store emission can overwrite what the user typed locally.
     */
    private val _state = MutableStateFlow(State())
    override val state: StateFlow<State> = _state

    /**
     * Created with no replay and no buffer, so an effect emitted while nothing collects is
     * dropped, not queued for a later collector.
     */
    private val uiEvent = MutableSharedFlow<ConsumableEvent<UiEffect>>()
    override val effects: Flow<ConsumableEvent<UiEffect>> = uiEvent

    init {
        // Page states that are not ValvaRoPremiumLpContents are skipped, so premiumLpContents
        // keeps the last contents seen and never goes back to null.
        valvaRoPremiumLpStore.pageState
            .filterIsInstance<ValvaRoPremiumLpContents>()
            .onEach { contents ->
                _state.update { it.copy(premiumLpContents = contents) }
            }
            .launchIn(viewModelScope)

        // Each value from selectedDetail replaces phoneNumber in the state, including any text the
        // user typed.
        valvaRoPremiumLpStore.selectedDetail
            .onEach { phoneNumber ->
                _state.update {
                    it.copy(phoneNumber = phoneNumber)
                }
            }
            .launchIn(viewModelScope)

        // Each value from selectedExtra replaces emailAddress in the state in the same way.
        valvaRoPremiumLpStore.selectedExtra
            .onEach { emailAddress ->
                _state.update {
                    it.copy(emailAddress = emailAddress)
                }
            }
            .launchIn(viewModelScope)

        // A reset event ends a submission: it clears the posting flag and opens the finish dialog.
        valvaRoPremiumLpStore.resetEvents
            .onEach {
                _state.update {
                    it.copy(
                        isPremiumLpFormPosting = false,
                        isPremiumLpFormFinishDialogOpen = true,
                    )
                }
            }
            .launchIn(viewModelScope)

        // Clears the posting flag first, so the form is usable again, then forwards the error as a
        // one-shot effect.
        valvaRoPremiumLpStore.errorEvents
            .onEach { error ->
                _state.update { it.copy(isPremiumLpFormPosting = false) }

                uiEvent.emit(ConsumableEvent(UiEffect.Error(error)))
            }
            .launchIn(viewModelScope)

        userStore.state
            .onEach { result ->
                val user = result.valueOrNull
                _state.update {
                    it.copy(
                        userName = user?.name,
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Handled on the calling thread. Only the branches that emit effects launch coroutines,
     * because emit suspends.
     */
    override fun dispatch(event: UiEvent) {
        when (event) {
            is UiEvent.ChangeEmailAddress -> {
                // The change stays local; the action creator hears of the new address only on
                // SubmitEmail.
                _state.update { it.copy(emailAddress = event.emailAddress) }
            }
            is UiEvent.ChangePhoneNumber -> {
                _state.update { it.copy(phoneNumber = event.phoneNumber) }
            }
            UiEvent.OpenAccountSettings -> {
                // The emit runs in a coroutine while the log call below runs at once, so logging
                // may happen before the effect is delivered.
                viewModelScope.launch {
                    uiEvent.emit(ConsumableEvent(UiEffect.ShowWebPage(Uri.parse("https://accounts.example/settings"))))
                }
                valvaRoEopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = TrackingKey.PremiumLpThirdStep,
                    contents = "settings"
                )
            }
            UiEvent.TapEmail -> {
                valvaRoEopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = TrackingKey.PremiumLpThirdStep,
                    contents = "email"
                )
            }
            // The dialog flag is cleared before Dismiss is emitted, so a collector that reacts to
            // Dismiss already sees the dialog closed.
            UiEvent.CloseFinishDialog -> {
                viewModelScope.launch {
                    _state.update { it.copy(isPremiumLpFormFinishDialogOpen = false) }
                    uiEvent.emit(ConsumableEvent(UiEffect.Dismiss))
                }
            }
            UiEvent.TapPhone -> {
                valvaRoEopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = TrackingKey.PremiumLpThirdStep,
                    contents = "phone"
                )
            }
            UiEvent.OpenPrivacyPolicy -> {
                viewModelScope.launch {
                    uiEvent.emit(ConsumableEvent(UiEffect.ShowWebPage(Uri.parse("https://www.jobsite.example/privacy/"))))
                }
                valvaRoEopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = TrackingKey.PremiumLpThirdStep,
                    contents = "privacy_policy"
                )
            }
            UiEvent.OpenAgreement -> {
                viewModelScope.launch {
                    uiEvent.emit(ConsumableEvent(UiEffect.ShowWebPage(Uri.parse("https://recruit.example/lps/terms.html"))))
                }
                valvaRoEopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = TrackingKey.PremiumLpThirdStep,
                    contents = "agreement"
                )
            }
            UiEvent.SubmitEmail -> {
                // A null address is not sent on, but it is still validated, so an empty field
                // still records an error.
                _state.value.emailAddress?.let { valvaRoPremiumLpActionCreator.changeEmailAddress(emailAddress = it) }
                validateEmailAddress()
            }
            UiEvent.SubmitPhone -> {
                // Same pattern as SubmitEmail: the number is sent on only if it is present, and it
                // is validated in every case.
                _state.value.phoneNumber?.let { valvaRoPremiumLpActionCreator.changePhoneNumber(phoneNumber = it) }
                validatePhoneNumber()
            }
            UiEvent.SubmitInquiry -> {
                // Both validators run before any early return, so errors for both fields appear
                // together even when a store selection is missing.
                validateEmailAddress()
                validatePhoneNumber()

                val emailAddress = _state.value.emailAddress
                // Any missing value here ends the submit silently, without an error or posting
                // flag. The email address alone may be null and is still passed to
                // sendPremiumForm.
                val phoneNumber = _state.value.phoneNumber ?: return
                val employmentTypeId = valvaRoPremiumLpStore.selectedEmploymentType.value?.id ?: return
                val prefectureId = valvaRoPremiumLpStore.selectedPrefecture.value?.id ?: return
                val city = valvaRoPremiumLpStore.selectedCity.value ?: return
                val preferredTime = valvaRoPremiumLpStore.selectedPreferredTime.value ?: return

                // Reads the errors that the two validation calls above have just written.
                if (_state.value.emailAddressError != null || _state.value.phoneNumberError != null) {
                    return
                }

                // Set before sending so the UI can block a second submit until a reset or error
                // event clears it.
                _state.update { it.copy(isPremiumLpFormPosting = true) }
                // The wrapper ids are unwrapped with .value, so the action creator receives their
                // raw values and not the wrapper types.
                valvaRoPremiumLpActionCreator.sendPremiumForm(
                    employmentTypeId = employmentTypeId.value,
                    prefectureId = prefectureId.value,
                    city = city,
                    preferredTimeId = preferredTime.id.value,
                    phoneNumber = phoneNumber,
                    emailAddress = emailAddress,
                    inputParameter = inputParameter,
                )

                valvaRoEopLogger.sendSimple(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    page = TrackingKey.PremiumLpThirdStep,
                    contents = "inquiry"
                )
            }
        }
    }

    /**
     * Only an AppException.ValvaRo.Validation.EmailAddress is caught and stored; any other
     * exception from the validator leaves this method. A pass stores null and clears an earlier
     * error.
     */
    private fun validateEmailAddress() {
        val error = try {
            EmailValidator.validate(_state.value.emailAddress)
            null
        } catch (e: AppException.ValvaRo.Validation.EmailAddress) {
            // Each failed check is logged, so pressing submit twice with the same bad address logs
            // twice.
            valvaRoEopLogger.sendSimple(
                service = EopService.ValvaRo,
                action = EopAction.Callback,
                page = TrackingKey.PremiumLpThirdStep,
                contents = "email_incorrect"
            )
            e
        }
        _state.update { it.copy(emailAddressError = error) }
    }

    private fun validatePhoneNumber() {
        val error = try {
            // A null phone number is validated as an empty string, whereas the email validator
            // receives null directly.
            ValvaRoPhoneNumberValidator.validate(_state.value.phoneNumber ?: "")
            null
        } catch (e: AppException.ValvaRo.Validation.PhoneNumber) {
            valvaRoEopLogger.sendSimple(
                service = EopService.ValvaRo,
                action = EopAction.Callback,
                page = TrackingKey.PremiumLpThirdStep,
                contents = "phone_incorrect"
            )
            e
        }
        // As with email, a passing number clears the previous phoneNumberError and a failing one
        // replaces it.
        _state.update { it.copy(phoneNumberError = error) }
    }
}
