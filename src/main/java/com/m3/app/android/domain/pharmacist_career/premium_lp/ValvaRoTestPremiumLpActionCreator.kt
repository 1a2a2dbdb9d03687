/*
 * Turns user input on a test-mode premium landing page into dispatched actions, each method
 * launching a coroutine in this creator's own scope. Field changes only dispatch one action, while
 * content loading, prefecture selection and form sending call the repository with isTest = true.
 * Each repository result then becomes either a loaded or sent action, or ErrorOccurred.
 */
package com.m3.app.android.domain.pharmacist_career.premium_lp

import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpAction

import flux.DispatchingActionCreator
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.pharmacist_career.ValvaRoRepository
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoCity
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.util.Dispatcher
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ValvaRoTestPremiumLpActionCreator(
    dispatcher: Dispatcher,
    private val repository: ValvaRoRepository,
    val coroutineDispatcher: DispatcherProvider
) : DispatchingActionCreator<ValvaRoTestPremiumLpAction>(dispatcher), CoroutineScope {

    private val coroutineScope = kotlinx.coroutines.d_2.b()

    /**
     * Every launch below runs in this context, which combines the scope field with the provided
     * dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope + coroutineDispatcher

    /**
     * The action is dispatched inside a coroutine, so it may reach the dispatcher after this
     * method has returned.
     */
    fun changeEmailAddress(emailAddress: String) {
        launch {
            dispatch(ValvaRoTestPremiumLpAction.ChangeEmailAddress(emailAddress))
        }
    }

    fun changePhoneNumber(phoneNumber: String) {
        launch {
            dispatch(ValvaRoTestPremiumLpAction.ChangePhoneNumber(phoneNumber))
        }
    }

    /**
     * A null campaignParameter is passed to the repository unchanged.
     */
    fun loadLpContents(campaignParameter: String?) {
        launch {
            when (val result = repository.getPremiumLpContents(campaignParameter, isTest = true)) {
                is Result.Success -> {
                    dispatch(ValvaRoTestPremiumLpAction.PremiumLpContentsLoaded(result.value))
                }

                is Result.Failure -> {
                    dispatch(ValvaRoTestPremiumLpAction.ErrorOccurred(result.exception))
                }
            }
        }
    }

    fun selectCity(id: Int) {
        launch {
            dispatch(ValvaRoTestPremiumLpAction.SelectCity(id))
        }
    }

    fun selectEmploymentType(id: Int) {
        launch {
            dispatch(ValvaRoTestPremiumLpAction.SelectEmploymentType(id))
        }
    }

    fun selectPrefecture(id: Int) {
        launch {
            // SelectPrefecture goes out before the request, so the selection is recorded even when
            // loading the list fails.
            dispatch(ValvaRoTestPremiumLpAction.SelectPrefecture(id))
            when (val result = repository.getPrefectureList(id)) {
                is Result.Success -> {
                    dispatch(ValvaRoTestPremiumLpAction.PrefectureListLoaded(result.value))
                }

                is Result.Failure -> {
                    dispatch(ValvaRoTestPremiumLpAction.ErrorOccurred(result.exception))
                }
            }
        }
    }

    fun selectPreferredTime(id: Int) {
        launch {
            dispatch(ValvaRoTestPremiumLpAction.SelectPreferredTime(id))
        }
    }

    fun sendPremiumForm(
        employmentTypeId: Int,
        prefectureId: Int,
        city: ValvaRoCity,
        preferredTimeId: Int,
        phoneNumber: String,
        emailAddress: String?,
        inputParameter: ValvaRoPremiumLpFormInputParameter
    ) {
        launch {
            try {
                // Both validators run before any request; an AppException from either skips the
                // send and lands in the catch below.
                PhoneNumberValidator.validate(phoneNumber)
                EmailAddressValidator.validate(emailAddress)
                // The city supplies both cityId and cityOther from its id and name, and getOrThrow
                // makes a failed Result throw, so FormSent is dispatched only after a successful
                // send.
                repository.sendPremiumForm(
                    employmentTypeId = employmentTypeId,
                    prefectureId = prefectureId,
                    cityId = city.id,
                    cityOther = city.name,
                    preferredTimeId = preferredTimeId,
                    phoneNumber = phoneNumber,
                    emailAddress = emailAddress,
                    inputParameter = inputParameter,
                    isTest = true
                ).getOrThrow()
                dispatch(ValvaRoTestPremiumLpAction.FormSent)
            } catch (e: AppException) {
                dispatch(ValvaRoTestPremiumLpAction.ErrorOccurred(e))
            }
        }
    }
}
