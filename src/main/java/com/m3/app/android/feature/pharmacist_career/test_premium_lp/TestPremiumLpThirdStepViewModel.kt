/*
 * Runs one step of a multi-step form screen and publishes everything the screen shows through a
 * single State flow. The init block starts collectors in viewModelScope that copy the store's
 * contents, phone, email and form results, plus the user's name, into that state. onEvent turns
 * screen events into state updates, one-shot Effect emissions, logEvent calls and action-creator
 * calls. Submit validates phone and email, reads the earlier steps' selections from the store,
 * sets the posting flag and sends the form. The store's form or error flow later clears that flag,
 * opening the finish dialog or emitting an Error effect.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.f_2
import androidx.lifecycle.viewModelScope
import com.m3.app.android.ActionDispatcher
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.pharmacist_career.premium_lp.EmailAddressValidator
import com.m3.app.android.domain.pharmacist_career.premium_lp.ValvaRoPremiumLpStore2
import com.m3.app.android.domain.pharmacist_career.premium_lp.ValvaRoTestPremiumLpActionCreator
import com.m3.app.android.domain.pharmacist_career.premium_lp.PhoneNumberValidator
import com.m3.app.android.domain.user.UserStore
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger3
import com.m3.app.shared.feature.eop.logEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import eop.EopPage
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

/**
 * Built through ViewModelFactory. The assisted inputParameter is passed unchanged to every
 * sendPremiumForm call, and userStore is used only in init, so it is not kept as a field.
 */
internal class TestPremiumLpThirdStepViewModel @AssistedInject constructor(
    private val valvaRoEopLogger: EopLogger3,
    private val valvaRoPremiumLpActionCreator: ValvaRoTestPremiumLpActionCreator,
    private val valvaRoPremiumLpStore: ValvaRoPremiumLpStore2,
    userStore: UserStore,
    @Assisted private val inputParameter: ValvaRoPremiumLpFormInputParameter,
) : ViewModel(),
    ActionDispatcher<UiEvent, State, Effect>,
    f_2 {
    /**
     * The caller supplies only inputParameter, and injection fills in the remaining constructor
     * arguments.
     */
    @AssistedFactory
    interface ViewModelFactory {
        fun create(inputParameter: ValvaRoPremiumLpFormInputParameter): TestPremiumLpThirdStepViewModel
    }

    interface FactoryProvider {
        fun getFactory(): TestPremiumLpThirdStepViewModel.ViewModelFactory
    }

    /**
     * Every field defaults to null or false, so the screen starts empty until the init collectors
     * fill it. The two error fields hold the exception from the last Submit and are reset to null
     * when that check passes on a later Submit.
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

    /**
     * Every case is handled in onEvent. TapPhone and TapEmail only call logEvent and change no
     * state.
     */
    sealed class UiEvent {
        object TapPhone : UiEvent()

        object TapEmail : UiEvent()

        object CloseDialog : UiEvent()

        object OpenEmailAddress : UiEvent()

        object OpenPhoneNumber : UiEvent()

        object Submit : UiEvent()

        data class ChangePhoneNumber(val phoneNumber: String) : UiEvent()

        data class ChangeEmailAddress(val emailAddress: String) : UiEvent()

        object TapPrivacyPolicy : UiEvent()

        object TapAgreement : UiEvent()
    }

    /**
     * One-shot outputs wrapped in Event and sent on effect, unlike State, which keeps lasting
     * values.
     */
    sealed class Effect {
        data class ShowWebPage(val url: Uri) : Effect()

        object Dismiss : Effect()

        data class Error(val error: AppException) : Effect()
    }

    private val _state = MutableStateFlow(State())
    override val state: StateFlow<State> = _state
    /**
     * With replay = 1, a collector that subscribes after an emission still receives the most
     * recent effect.
     */
    private val _effect = MutableSharedFlow<Event<Effect>>(replay = 1)
    override val effect: Flow<Event<Effect>> = _effect

    init {
        // filterNotNull drops null contents, so premiumLpContents keeps its last value instead of
        // being cleared.
        valvaRoPremiumLpStore
            .getPremiumLpContents()
            .filterNotNull()
            .onEach {
                _state.update { state -> state.copy(premiumLpContents = it) }
            }.launchIn(viewModelScope)

        // Each store emission overwrites the phone number in state, including with null, replacing
        // whatever ChangePhoneNumber wrote.
        valvaRoPremiumLpStore
            .getPhoneNumberFlow()
            .onEach { phoneNumber ->
                _state.update { state ->
                    state.copy(phoneNumber = phoneNumber)
                }
            }.launchIn(viewModelScope)

        valvaRoPremiumLpStore
            .getEmailAddressFlow()
            .onEach { emailAddress ->
                _state.update { state ->
                    state.copy(emailAddress = emailAddress)
                }
            }.launchIn(viewModelScope)

        // Every emission counts as a finished post, whatever its value: posting ends and the
        // finish dialog opens.
        valvaRoPremiumLpStore
            .getPremiumLpFormFlow()
            .onEach {
                _state.update { state ->
                    state.copy(
                        isPremiumLpFormPosting = false,
                        isPremiumLpFormFinishDialogOpen = true,
                    )
                }
            }.launchIn(viewModelScope)

        // On failure posting also ends, but the dialog stays closed and the exception goes out as
        // an Error effect.
        valvaRoPremiumLpStore
            .getPremiumLpFormErrorFlow()
            .onEach { error ->
                _state.update { state ->
                    state.copy(
                        isPremiumLpFormPosting = false,
                    )
                }
                _effect.emit(Event(Effect.Error(error)))
            }.launchIn(viewModelScope)

        // A null user value in the store leaves userName null.
        userStore.state
            .onEach { userState ->
                _state.update { state ->
                    state.copy(
                        userName = userState.value?.name,
                    )
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Runs synchronously on the caller's thread. Only the branches that emit effects launch a
     * coroutine, because emit is a suspend function.
     */
    override fun onEvent(event: UiEvent) {
        when (event) {
            is UiEvent.ChangePhoneNumber -> {
                // Typed text stays in local state until OpenPhoneNumber or OpenEmailAddress passes
                // it to the action creator.
                _state.update { state ->
                    state.copy(phoneNumber = event.phoneNumber)
                }
            }

            is UiEvent.ChangeEmailAddress -> {
                _state.update { state ->
                    state.copy(emailAddress = event.emailAddress)
                }
            }

            UiEvent.CloseDialog -> {
                // The dialog flag is cleared before Dismiss is emitted inside the same coroutine,
                // so a collector sees the flag already false when Dismiss arrives.
                viewModelScope.launch {
                    _state.update {
                        it.copy(isPremiumLpFormFinishDialogOpen = false)
                    }
                    _effect.emit(
                        Event(Effect.Dismiss),
                    )
                }
            }

            // Both validators run even if the first one throws, so both errors can appear at once.
            // For example, if the phone validator throws and the email validator does not,
            // phoneNumberError holds the exception, emailAddressError is null, and the check below
            // returns before anything is sent.
            UiEvent.Submit -> {
                val phoneNumber = _state.value.phoneNumber
                val phoneNumberError =
                    try {
                        // A null phone number is validated as the empty string.
                        PhoneNumberValidator.validate(phoneNumber.orEmpty())
                        null
                    } catch (e: AppException.ValvaRo.Validation.PhoneNumber) {
                        valvaRoEopLogger.logEvent(
                            EopService.ValvaRo,
                            EopAction.Callback,
                            EopPage.ValvaRoTestPremiumLpThirdStep,
                            "phone_incorrect",
                        )
                        e
                    }
                // Writing null here also clears an error left by an earlier Submit.
                _state.update { state -> state.copy(phoneNumberError = phoneNumberError) }

                val emailAddress = _state.value.emailAddress
                val emailAddressError =
                    try {
                        // Unlike the phone number, the email is passed as is, possibly null.
                        EmailAddressValidator.validate(emailAddress)
                        null
                    } catch (e: AppException.ValvaRo.Validation.EmailAddress) {
                        valvaRoEopLogger.logEvent(
                            EopService.ValvaRo,
                            EopAction.Callback,
                            EopPage.ValvaRoTestPremiumLpThirdStep,
                            "email_incorrect",
                        )
                        e
                    }
                _state.update { state -> state.copy(emailAddressError = emailAddressError) }

                // Returns with the errors shown; the posting flag is not touched.
                if (phoneNumberError != null ||
                    emailAddressError != null
                ) {
                    return
                }

                // Read once, so the phone number and email sent both come from the same snapshot.
                val firstFormState = _state.value

                val optionalEmailAddress = firstFormState.emailAddress
                val validPhoneNumber = firstFormState.phoneNumber

                // Selections made in the earlier steps of the form
                val validEmploymentType = valvaRoPremiumLpStore.getEmploymentTypeFlow().value
                val validPrefecture = valvaRoPremiumLpStore.getPrefectureFlow().value
                val validCity = valvaRoPremiumLpStore.getCityFlow().value
                val validJobEval = valvaRoPremiumLpStore.getJobEvalFlow().value

                // If any earlier-step selection or the phone number is missing, Submit ends with
                // no error, no post and no change to the posting flag.
                if (validEmploymentType == null ||
                    validPrefecture == null ||
                    validCity == null ||
                    validJobEval == null ||
                    validPhoneNumber == null
                ) {
                    return
                }

                // Set before sending. In this class only the form and error collectors in init set
                // it back to false.
                _state.update { state -> state.copy(isPremiumLpFormPosting = true) }
                // Employment type and prefecture are sent by id, city as is and jobEval by its
                // value; the email may be null.
                valvaRoPremiumLpActionCreator.sendPremiumForm(
                    employmentTypeId = validEmploymentType.getId(),
                    prefectureId = validPrefecture.getId(),
                    city = validCity,
                    jobEval = validJobEval.value,
                    phoneNumber = validPhoneNumber,
                    emailAddress = optionalEmailAddress,
                    inputParameters = inputParameter,
                )

                // Reached only when every check above passed, after the send has started.
                valvaRoEopLogger.logEvent(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    EopPage.ValvaRoTestPremiumLpThirdStep,
                    "inquiry",
                )
            }

            UiEvent.TapAgreement -> {
                // Wrapped in a ShowWebPage effect for the screen to open. The logEvent call below
                // runs without waiting for this emit.
                viewModelScope.launch {
                    _effect.emit(Event(Effect.ShowWebPage(Uri.parse("https://lp.career-site.example/lps/terms.html"))))
                }
                valvaRoEopLogger.logEvent(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    EopPage.ValvaRoTestPremiumLpThirdStep,
                    "agreement",
                )
            }

            UiEvent.TapPhone -> {
                valvaRoEopLogger.logEvent(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    EopPage.ValvaRoTestPremiumLpThirdStep,
                    "phone",
                )
            }

            UiEvent.TapEmail -> {
                valvaRoEopLogger.logEvent(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    EopPage.ValvaRoTestPremiumLpThirdStep,
                    "email",
                )
            }

            UiEvent.TapPrivacyPolicy -> {
                // Same pattern as TapAgreement: the emit is launched, then logEvent runs at once.
                viewModelScope.launch {
                    _effect.emit(Event(Effect.ShowWebPage(Uri.parse("https://www.career-site.example/privacy/"))))
                }
                valvaRoEopLogger.logEvent(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    EopPage.ValvaRoTestPremiumLpThirdStep,
                    "privacy_policy",
                )
            }

            UiEvent.OpenEmailAddress -> {
                // Does nothing while the email in state is null.
                _state.value.emailAddress?.let {
                    valvaRoPremiumLpActionCreator.changeEmailAddress(it)
                }
            }

            UiEvent.OpenPhoneNumber -> {
                // Does nothing while the phone number in state is null.
                _state.value.phoneNumber?.let {
                    valvaRoPremiumLpActionCreator.changePhoneNumber(it)
                }
            }
        }
    }
}
