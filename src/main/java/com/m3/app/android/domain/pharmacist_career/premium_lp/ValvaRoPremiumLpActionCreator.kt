/*
 * Turns events from a landing-page form into dispatched ValvaRoPremiumLpAction values. Field
 * changes are only dispatched, each from a new coroutine. Loading contents, choosing a prefecture
 * and sending the form also call ValvaRoRepository and turn its Result into a success action or
 * ShowError. Every method returns without waiting for its coroutine, so callers see outcomes only
 * through the dispatched actions.
 */
package com.m3.app.android.domain.pharmacist_career.premium_lp

import flux.DispatchingActionCreator
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.pharmacist_career.ValvaRoRepository
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoCity
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.util.Dispatcher
import coroutine.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.d_2
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Turns UI events into ValvaRoPremiumLpAction dispatches; each public method starts its
 * own coroutine and returns at once.
 */
class ValvaRoPremiumLpActionCreator(
    dispatcher: Dispatcher,
    private val repository: ValvaRoRepository,
    private val coroutineDispatcher: DispatcherProvider,
) : DispatchingActionCreator<ValvaRoPremiumLpAction>(dispatcher), CoroutineScope {
    override val coroutineContext: CoroutineContext = d_2.b() + coroutineDispatcher

    /**
     * The action is dispatched from a new coroutine in coroutineContext, not directly on the
     * caller's stack, and the other setters below work the same way.
     */
    fun changeEmailAddress(emailAddress: String) {
        launch {
            dispatch(ValvaRoPremiumLpAction.ChangeEmailAddress(emailAddress))
        }
    }

    fun changePhoneNumber(phoneNumber: String) {
        launch {
            dispatch(ValvaRoPremiumLpAction.ChangePhoneNumber(phoneNumber))
        }
    }

    fun loadLpContents(campaignParameter: String?) {
        launch {
            // Only one of onSuccess and onFailure runs, so each load ends in exactly one action:
            // LpContentsLoaded with the contents or ShowError with the throwable.
            repository.getPremiumLpContents(campaignParameter, false)
                .onSuccess { dispatch(ValvaRoPremiumLpAction.LpContentsLoaded(it)) }
                .onFailure { dispatch(ValvaRoPremiumLpAction.ShowError(it)) }
        }
    }

    fun selectCity(id: Int) {
        launch {
            dispatch(ValvaRoPremiumLpAction.SelectCity(id))
        }
    }

    fun selectEmploymentType(id: Int) {
        launch {
            dispatch(ValvaRoPremiumLpAction.SelectEmploymentType(id))
        }
    }

    fun selectPrefecture(id: Int) {
        launch {
            // The selection is dispatched before the fetch, so it is recorded even when
            // getPrefectureList fails, and PrefectureLoaded or ShowError comes after it.
            dispatch(ValvaRoPremiumLpAction.SelectPrefecture(id))
            repository.getPrefectureList(id)
                .onSuccess { dispatch(ValvaRoPremiumLpAction.PrefectureLoaded(it)) }
                .onFailure { dispatch(ValvaRoPremiumLpAction.ShowError(it)) }
        }
    }

    fun selectPreferredTime(id: Int) {
        launch {
            dispatch(ValvaRoPremiumLpAction.SelectPreferredTime(id))
        }
    }

    fun sendPremiumForm(
        employmentTypeId: Int,
        prefectureId: Int,
        city: ValvaRoCity,
        preferredTimeId: Int,
        phoneNumber: String,
        emailAddress: String?,
        inputParameter: ValvaRoPremiumLpFormInputParameter,
    ) {
        launch {
            try {
                // If either validator throws, the repository is never called; a null emailAddress
                // is still handed to the validator.
                PhoneNumberValidator.validate(phoneNumber)
                EmailAddressValidator.validate(emailAddress)
                // Throws the AppException of a failed result.
                repository.sendPremiumForm(
                    employmentType = employmentTypeId,
                    prefecture = prefectureId,
                    cityId = city.id,
                    cityName = city.name,
                    preferredTime = preferredTimeId,
                    phoneNumber = phoneNumber,
                    emailAddress = emailAddress,
                    inputParameter = inputParameter,
                    false,
                ).getOrThrow()
                // Reached only when both validators and the send finish without throwing.
                dispatch(ValvaRoPremiumLpAction.FormSent)
            } catch (e: AppException) {
                // Only AppException is caught, so exceptions of other types from validation or
                // sending are not turned into ShowError.
                dispatch(ValvaRoPremiumLpAction.ShowError(e))
            }
        }
    }
}
