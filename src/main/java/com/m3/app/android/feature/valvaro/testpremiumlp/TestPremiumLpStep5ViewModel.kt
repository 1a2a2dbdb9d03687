/*
 * Backs one screen of a multi-field form. It mirrors a shared store into one State, checks the
 * email address, builds a year-of-birth picker from the clock and the current user, and submits
 * the form. Collectors started in init copy store contents, the email address and user data into
 * stateFlow. dispatch turns UI events into state changes, action-creator calls, tap logging and
 * one-shot effects. A submit sets isPremiumLpFormPosting, and the store's nextEvents or
 * errorEvents later clears it, either opening the finish dialog or emitting an Error effect.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pharmacist.search.ValvaRoPremiumLpContents
import app.domain.Clock
import app.tracking.keys.TrackingKey
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.valvaro.premiumlp.EmailValidator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpActionCreator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpStore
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
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Created through Factory, so inputParameter is supplied per instance while the other dependencies
 * come from injection. inputParameter is only read when it is passed unchanged to sendPremiumForm.
 */
class TestPremiumLpStep5ViewModel @AssistedInject constructor(
    private val valvaRoEopLogger: ValvaRoEopLogger,
    private val valvaRoPremiumLpActionCreator: ValvaRoTestPremiumLpActionCreator,
    private val valvaRoPremiumLpStore: ValvaRoTestPremiumLpStore,
    userStore: UserStore,
    private val clock: Clock,
    @Assisted private val inputParameter: ValvaRoPremiumLpFormInputParameter,
) : ViewModel(),
    EventStore<TestPremiumLpStep5ViewModel.UiEvent, TestPremiumLpStep5ViewModel.UiEffect, TestPremiumLpStep5ViewModel.State>,
    androidx.lifecycle.DefaultLifecycleObserver {

    /**
     * One immutable snapshot of the screen. Every change goes through stateFlow.update with copy,
     * so writes from different collectors and from dispatch do not overwrite each other's fields.
     */
    data class State(
        val premiumLpContents: ValvaRoPremiumLpContents? = null,
        val emailAddress: String? = null,
        val emailAddressError: AppException.ValvaRo.Validation.EmailAddress? = null,
        val userName: String? = null,
        val yearOfBirthList: List<YearOfBirth> = emptyList(),
        val selectedYearOfBirth: YearOfBirth? = null,
        val isPremiumLpFormPosting: Boolean = false,
        val isPremiumLpFormFinishDialogOpen: Boolean = false,
    ) {
        data class YearOfBirth(val year: Int)
    }

    sealed class UiEvent {
        data class ChangeEmailAddress(val emailAddress: String) : UiEvent()
        data object ClickEmailAddress : UiEvent()
        data object ClickTermsOfServiceLink : UiEvent()
        data object ClickPrivacyPolicyLink : UiEvent()
        data class SelectYearOfBirth(val yearOfBirth: State.YearOfBirth) : UiEvent()
        data object Submit : UiEvent()
        data object ClickFinishDialogOk : UiEvent()
    }

    sealed class UiEffect {
        data class ShowWebPage(val url: Uri) : UiEffect()
        data class Error(val error: AppException) : UiEffect()
        data object Finish : UiEffect()
    }

    private val stateFlow = MutableStateFlow(State())
    override val state: StateFlow<State> = stateFlow
    /**
     * Has no replay or buffer, so an effect emitted while nothing collects effects is dropped, and
     * emit suspends until current collectors have received it.
     */
    private val effectFlow = MutableSharedFlow<ConsumableEvent<UiEffect>>()
    override val effects: Flow<ConsumableEvent<UiEffect>> = effectFlow

    /**
     * Each collector below runs in viewModelScope and stops when the ViewModel is cleared.
     */
    init {
        // 保存された内容を復元
        valvaRoPremiumLpStore.contents
            .filterNotNull()
            .onEach { contents ->
                stateFlow.update { it.copy(premiumLpContents = contents) }
            }
            .launchIn(viewModelScope)
        // Whatever the store holds, null included, replaces the email address in state, including
        // text typed earlier through ChangeEmailAddress.
        valvaRoPremiumLpStore.emailAddress
            .onEach { emailAddress ->
                stateFlow.update { it.copy(emailAddress = emailAddress) }
            }
            .launchIn(viewModelScope)
        // Any value from nextEvents counts as success: posting ends and the finish dialog opens.
        valvaRoPremiumLpStore.nextEvents
            .onEach { _ ->
                stateFlow.update {
                    it.copy(
                        isPremiumLpFormPosting = false,
                        isPremiumLpFormFinishDialogOpen = true,
                    )
                }
            }
            .launchIn(viewModelScope)
        // Posting is cleared before the emit, so the busy state ends even while emit waits on a
        // collector.
        valvaRoPremiumLpStore.errorEvents
            .onEach { error: AppException ->
                stateFlow.update { it.copy(isPremiumLpFormPosting = false) }
                effectFlow.emit(ConsumableEvent<UiEffect>(UiEffect.Error(error)))
            }
            .launchIn(viewModelScope)

        // The year range is derived from the clock. If currentYear - 24 is 1940, the list holds 9
        // entries, 1932 through 1940, and a user without a birthday starts on 1940. If currentYear
        // - 24 falls below 1932, the list is empty.
        userStore.state
            .map { it.valueOrNull }
            .onEach { user ->
                val currentYear: Int = clock.now().year
                // 生年の選択肢は1932年から現在の24年前まで
                val yearOfBirthList = (1932..currentYear - 24)
                    .map { State.YearOfBirth(it) }
                // Every user emission rebuilds the list and resets selectedYearOfBirth, overriding
                // an earlier SelectYearOfBirth pick. The birthday year is used as is, so it can
                // lie outside yearOfBirthList.
                stateFlow.update {
                    it.copy(
                        userName = user?.name,
                        yearOfBirthList = yearOfBirthList,
                        selectedYearOfBirth = State.YearOfBirth(
                            year = user?.birthday?.year ?: (currentYear - 24)
                        )
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    override fun dispatch(event: UiEvent) {
        when (event) {
            is UiEvent.ChangeEmailAddress -> {
                // State is written first because validateEmailAddress reads the address from
                // stateFlow. Text that fails validation stays in state with emailAddressError set,
                // but it is not sent to the action creator.
                stateFlow.update { it.copy(emailAddress = event.emailAddress) }
                if (validateEmailAddress()) {
                    valvaRoPremiumLpActionCreator.changeEmailAddress(event.emailAddress)
                }
            }
            // Only logs the tap, with no state change.
            UiEvent.ClickEmailAddress -> {
                valvaRoEopLogger.sendSimple(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    TrackingKey.ValvaRoTestPremiumLpStep5,
                    "email",
                )
            }
            // Closes the dialog, then emits Finish from a coroutine because emit suspends.
            UiEvent.ClickFinishDialogOk -> viewModelScope.launch {
                stateFlow.update {
                    it.copy(isPremiumLpFormFinishDialogOpen = false)
                }
                effectFlow.emit(ConsumableEvent<UiEffect>(UiEffect.Finish))
            }
            UiEvent.ClickPrivacyPolicyLink -> {
                // The effect is emitted from a launched coroutine, so the tap below is logged
                // without waiting for a collector to take the effect.
                viewModelScope.launch {
                    effectFlow.emit(
                        ConsumableEvent<UiEffect>(
                            UiEffect.ShowWebPage(
                                url = Uri.parse("https://www.jobsite.example/privacy/"),
                            )
                        )
                    )
                }
                valvaRoEopLogger.sendSimple(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    TrackingKey.ValvaRoTestPremiumLpStep5,
                    "privacy_policy",
                )
            }
            UiEvent.ClickTermsOfServiceLink -> {
                // Same pattern as the privacy link: the page effect is emitted from a launched
                // coroutine, and the tap is logged under a different label.
                viewModelScope.launch {
                    effectFlow.emit(
                        ConsumableEvent<UiEffect>(
                            UiEffect.ShowWebPage(
                                url = Uri.parse("https://recruit.example/lps/terms.html")
                            )
                        )
                    )
                }
                valvaRoEopLogger.sendSimple(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    TrackingKey.ValvaRoTestPremiumLpStep5,
                    "agreement",
                )
            }
            is UiEvent.SelectYearOfBirth -> stateFlow.update {
                it.copy(selectedYearOfBirth = event.yearOfBirth)
            }
            UiEvent.Submit -> {
                // A failed check stops the submit here, and emailAddressError now shows why.
                if (validateEmailAddress()) {
                    val emailAddress = stateFlow.value.emailAddress
                    // These fields come from the store's current values, not from this State. They
                    // are read only at submit time.
                    val phoneNumber = valvaRoPremiumLpStore.phoneNumber.value
                    val employmentTypeId = valvaRoPremiumLpStore.selectedEmploymentType.value?.id
                    val prefectureId = valvaRoPremiumLpStore.selectedPrefecture.value?.id
                    val city = valvaRoPremiumLpStore.selectedCity.value
                    val preferredTimeId = valvaRoPremiumLpStore.selectedPreferredTime.value?.id
                    val yearOfBirth = stateFlow.value.selectedYearOfBirth
                    // If any of these is null, the submit ends silently: no posting flag, no
                    // request, no log and no error effect.
                    if (phoneNumber != null && employmentTypeId != null && prefectureId != null && city != null && preferredTimeId != null && yearOfBirth != null) {
                        // Set before sending. Only nextEvents or errorEvents clear it again.
                        stateFlow.update { it.copy(isPremiumLpFormPosting = true) }
                        // Ids are unwrapped through .value, and the year goes in as a plain Int.
                        valvaRoPremiumLpActionCreator.sendPremiumForm(
                            employmentTypeId = employmentTypeId.value,
                            prefectureId = prefectureId.value,
                            city = city,
                            preferredTimeId = preferredTimeId.value,
                            phoneNumber = phoneNumber,
                            emailAddress = emailAddress,
                            yearOfBirth = yearOfBirth.year,
                            inputParameter = inputParameter,
                        )
                        // Logged right after the request is handed off, before its outcome is
                        // known.
                        valvaRoEopLogger.sendSimple(
                            EopService.ValvaRo,
                            EopAction.Tap,
                            TrackingKey.ValvaRoTestPremiumLpStep5,
                            "inquiry",
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs EmailValidator on the address held in state, stores any error in emailAddressError and
     * clears it on success. Only the EmailAddress validation exception is caught; any other
     * exception propagates to the caller of dispatch.
     */
    private fun validateEmailAddress(): Boolean {
        val error: AppException.ValvaRo.Validation.EmailAddress? = try {
            EmailValidator.validate(stateFlow.value.emailAddress)
            null
        } catch (e: AppException.ValvaRo.Validation.EmailAddress) {
            e
        }
        stateFlow.update { it.copy(emailAddressError = error) }
        return error == null
    }

    /**
     * Dagger generates the implementation. create is the only way to build this ViewModel with its
     * inputParameter.
     */
    @AssistedFactory
    interface Factory {
        fun create(inputParameter: ValvaRoPremiumLpFormInputParameter): TestPremiumLpStep5ViewModel
    }

    interface FactoryHolder {
        val factory: Factory
    }
}
