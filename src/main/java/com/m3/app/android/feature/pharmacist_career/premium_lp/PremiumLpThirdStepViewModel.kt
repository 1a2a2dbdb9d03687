/*
 * Runs the third step of a form, where the user enters a phone number and an email address and
 * then submits an inquiry. On creation, the view model copies several store flows and the user's
 * name into one State flow: the page contents, phone, email, the finish-dialog signal and errors.
 * The UI reads that state and collects one-shot Effects. UI actions reach onEvent, which edits the
 * local input fields, validates them, forwards values to the action creator and logs taps. A
 * submit sets the posting flag, and it is cleared again either by the store's finish-dialog signal
 * or by its error flow.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.ActionDispatcher
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.pharmacist_career.premium_lp.EmailAddressValidator
import com.m3.app.android.domain.pharmacist_career.premium_lp.ValvaRoPremiumLpActionCreator
import com.m3.app.android.domain.pharmacist_career.premium_lp.ValvaRoPremiumLpStore
import com.m3.app.android.domain.pharmacist_career.premium_lp.PhoneNumberValidator
import com.m3.app.android.domain.user.UserStore
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger3
import com.m3.app.shared.feature.eop.logEop
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import eop.EopScreen
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import premiumlp.PremiumLpContents

/**
 * The other dependencies are injected, while inputParameter comes from each caller through
 * ViewModelFactory and is passed unchanged into every submitInquiry call.
 */
internal class PremiumLpThirdStepViewModel @AssistedInject constructor(
    private val valvaRoEopLogger: EopLogger3,
    private val valvaRoPremiumLpActionCreator: ValvaRoPremiumLpActionCreator,
    private val valvaRoPremiumLpStore: ValvaRoPremiumLpStore,
    userStore: UserStore,
    @Assisted private val inputParameter: ValvaRoPremiumLpFormInputParameter,
) : ViewModel(),
    ActionDispatcher<UiEvent, State, Effect>,
    DefaultLifecycleObserver {
    @AssistedFactory
    interface ViewModelFactory {
        /**
         * Dagger generates the implementation, and the argument given here becomes the assisted
         * inputParameter.
         */
        fun create(inputParameter: ValvaRoPremiumLpFormInputParameter): PremiumLpThirdStepViewModel
    }

    interface FactoryProvider {
        fun getFactory(): ViewModelFactory
    }

    /**
     * The state starts with every field null or false, and the init collectors fill it in as the
     * store and user flows emit.
     */
    override val state = MutableStateFlow(State())
    /**
     * With replay = 1, a collector that subscribes after an emission still receives the latest
     * effect, wrapped in Event.
     */
    override val effects = MutableSharedFlow<Event<Effect>>(replay = 1)

    /**
     * An error field is null when validation has not run yet or the last check passed.
     * isPremiumLpFormPosting stays true from a successful Submit until the finish signal or an
     * error arrives.
     */
    data class State(
        val premiumLpContents: PremiumLpContents? = null,
        val phoneNumber: String? = null,
        val phoneNumberError: AppException.ValvaRo.Validation.PhoneNumber? = null,
        val emailAddress: String? = null,
        val emailAddressError: AppException.ValvaRo.Validation.EmailAddress? = null,
        val userName: String? = null,
        val isPremiumLpFormPosting: Boolean = false,
        val isPremiumLpFormFinishDialogOpen: Boolean = false,
    )

    sealed class UiEvent {
        object SubmitEmail : UiEvent()
        object SubmitPhone : UiEvent()
        object Submit : UiEvent()
        object TapAgreement : UiEvent()
        object TapPrivacyPolicy : UiEvent()
        object TapPhone : UiEvent()
        object OpenFinishDialog : UiEvent()
        object TapEmail : UiEvent()
        object OpenSettings : UiEvent()
        data class ChangePhoneNumber(val phoneNumber: String) : UiEvent()
        data class ChangeEmailAddress(val emailAddress: String) : UiEvent()
    }

    sealed class Effect {
        data class Error(val error: AppException) : Effect()
        data class ShowWebPage(val url: Uri) : Effect()
        object ShowFormFinished : Effect()
    }

    /**
     * Each collector runs in viewModelScope and stops when the view model is cleared. Store
     * emissions of the phone number or email overwrite whatever the user typed locally, so the
     * last writer wins.
     */
    init {
        // filterNotNull means a null emission from the store keeps the contents already shown.
        valvaRoPremiumLpStore.premiumLpContents
            .filterNotNull()
            .onEach { premiumLpContents ->
                state.update { it.copy(premiumLpContents = premiumLpContents) }
            }.launchIn(viewModelScope)

        valvaRoPremiumLpStore.phoneNumber
            .onEach { phoneNumber ->
                state.update { it.copy(phoneNumber = phoneNumber) }
            }.launchIn(viewModelScope)

        valvaRoPremiumLpStore.emailAddress
            .onEach { emailAddress ->
                state.update { it.copy(emailAddress = emailAddress) }
            }.launchIn(viewModelScope)

        // The emitted value is ignored, so any emission ends posting and opens the finish dialog
        // in one state update.
        valvaRoPremiumLpStore.openFinishDialog
            .onEach {
                state.update {
                    it.copy(isPremiumLpFormPosting = false, isPremiumLpFormFinishDialogOpen = true)
                }
            }.launchIn(viewModelScope)

        valvaRoPremiumLpStore.errors
            .onEach { throwable ->
                state.update { it.copy(isPremiumLpFormPosting = false) }
                // The posting flag is cleared before the error effect is emitted, so the UI leaves
                // its posting state even if nobody collects the effect.
                effects.emit(Event(Effect.Error(throwable)))
            }
            .launchIn(viewModelScope)

        userStore.getUserProvider()
            .onEach { userProvider ->
                val user = userProvider.getUser()
                // userName becomes null when the provider has no current user.
                state.update { it.copy(userName = user?.name) }
            }.launchIn(viewModelScope)
    }

    override fun onEvent(event: UiEvent) {
        when (event) {
            is UiEvent.Submit -> {
                // Both validators run before any early return, so both error fields are refreshed
                // on every submit, even when a selection is missing. For example, an empty phone
                // and a valid email set phoneNumberError, clear emailAddressError, and then stop
                // before posting.
                validateEmail()
                validatePhone()
                val emailAddress = state.value.emailAddress
                // The email may be null and is passed through as null, while a missing phone ends
                // the submit silently.
                val phoneNumber = state.value.phoneNumber ?: return
                // These selections come from the store's current values. If any one is null, the
                // submit returns with no error and no state change.
                val selectedEmploymentType = valvaRoPremiumLpStore.employmentType.value
                    ?: return
                val selectedPrefecture = valvaRoPremiumLpStore.prefecture.value ?: return
                val selectedCity = valvaRoPremiumLpStore.city.value ?: return
                val selectedOption = valvaRoPremiumLpStore.option.value ?: return
                // Posting only happens when both inputs passed validation.
                if (state.value.emailAddressError != null || state.value.phoneNumberError != null) return
                // The flag is set before the request is made and is cleared only by the
                // openFinishDialog or errors collectors.
                state.update { it.copy(isPremiumLpFormPosting = true) }
                valvaRoPremiumLpActionCreator.submitInquiry(
                    premiumLpEmploymentTypeId = selectedEmploymentType.id,
                    premiumLpPrefectureId = selectedPrefecture.id,
                    city = selectedCity,
                    premiumLpOptionId = selectedOption.id,
                    phoneNumber = phoneNumber,
                    emailAddress = emailAddress,
                    inputParameter = inputParameter,
                )
                // The tap log is written only after a request was actually sent, never on an early
                // return.
                valvaRoEopLogger.logEop(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    screenName = EopScreen.ValvaRoPremiumLpThirdStep,
                    element = "inquiry",
                )
            }

            UiEvent.SubmitPhone -> {
                // The value goes to the store before validation, so an invalid number is still
                // forwarded, and the error field shows the result afterwards.
                state.value.phoneNumber?.let { phoneNumber ->
                    valvaRoPremiumLpActionCreator.submitPhone(phoneNumber)
                }
                validatePhone()
            }

            UiEvent.SubmitEmail -> {
                // As with the phone, the email is forwarded first and validated afterwards. A null
                // email skips forwarding but is still validated.
                state.value.emailAddress?.let { emailAddress ->
                    valvaRoPremiumLpActionCreator.submitEmail(emailAddress)
                }
                validateEmail()
            }

            UiEvent.OpenFinishDialog -> {
                // emit is a suspend function, so it runs in a coroutine. The dialog flag is
                // cleared first so the dialog is closed when ShowFormFinished arrives.
                viewModelScope.launch {
                    state.update { it.copy(isPremiumLpFormFinishDialogOpen = false) }
                    effects.emit(Event(Effect.ShowFormFinished))
                }
            }

            UiEvent.TapAgreement -> {
                // The log call below runs right away, without waiting for this coroutine to emit
                // the page effect.
                viewModelScope.launch {
                    val agreementUrl = Uri.parse("https://jobs.portal.example/lps/terms.html")
                    effects.emit(Event(Effect.ShowWebPage(agreementUrl)))
                }
                valvaRoEopLogger.logEop(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    screenName = EopScreen.ValvaRoPremiumLpThirdStep,
                    element = "agreement",
                )
            }

            UiEvent.TapPrivacyPolicy -> {
                viewModelScope.launch {
                    val privacyPolicyUrl = Uri.parse("https://www.jobsite.example/privacy/")
                    effects.emit(Event(Effect.ShowWebPage(privacyPolicyUrl)))
                }
                valvaRoEopLogger.logEop(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    screenName = EopScreen.ValvaRoPremiumLpThirdStep,
                    element = "privacy_policy",
                )
            }

            UiEvent.OpenSettings -> {
                viewModelScope.launch {
                    val infoSettingUrl = Uri.parse("https://accounts.portal.example/settings")
                    effects.emit(Event(Effect.ShowWebPage(infoSettingUrl)))
                }
                valvaRoEopLogger.logEop(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    screenName = EopScreen.ValvaRoPremiumLpThirdStep,
                    element = "settings",
                )
            }

            UiEvent.TapPhone -> {
                valvaRoEopLogger.logEop(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    screenName = EopScreen.ValvaRoPremiumLpThirdStep,
                    element = "phone",
                )
            }

            UiEvent.TapEmail -> {
                valvaRoEopLogger.logEop(
                    service = EopService.ValvaRo,
                    action = EopAction.Tap,
                    screenName = EopScreen.ValvaRoPremiumLpThirdStep,
                    element = "email",
                )
            }

            is UiEvent.ChangePhoneNumber -> {
                // This edits only local state. The store receives the number only on SubmitPhone
                // or inside Submit.
                state.update { it.copy(phoneNumber = event.phoneNumber) }
            }

            is UiEvent.ChangeEmailAddress -> {
                // Like the phone number, the typed email stays local until SubmitEmail or Submit
                // sends it on.
                state.update { it.copy(emailAddress = event.emailAddress) }
            }
        }
    }

    /**
     * The result is null when the validator returns normally. When it throws, the exception object
     * itself is stored as the error and a failure log is written each time.
     */
    private fun validateEmail() {
        val error = try {
            EmailAddressValidator.validate(emailAddress = state.value.emailAddress)
            null
        } catch (e: AppException.ValvaRo.Validation.EmailAddress) {
            valvaRoEopLogger.logEop(
                service = EopService.ValvaRo,
                action = EopAction.Callback,
                screenName = EopScreen.ValvaRoPremiumLpThirdStep,
                element = "email_incorrect",
            )
            e
        }
        state.update { it.copy(emailAddressError = error) }
    }

    private fun validatePhone() {
        val error = try {
            // A missing phone number is validated as an empty string, so no input and blank input
            // are checked the same way.
            val phoneNumber = state.value.phoneNumber ?: ""
            PhoneNumberValidator.validate(phoneNumber)
            null
        } catch (e: AppException.ValvaRo.Validation.PhoneNumber) {
            valvaRoEopLogger.logEop(
                service = EopService.ValvaRo,
                action = EopAction.Callback,
                screenName = EopScreen.ValvaRoPremiumLpThirdStep,
                element = "phone_incorrect",
            )
            e
        }
        // The field is overwritten on every call, so a passing check removes an earlier error.
        state.update { it.copy(phoneNumberError = error) }
    }
}
