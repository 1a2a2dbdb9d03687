/*
 * Turns input events from a premium landing-page form into PremiumLpAction values and sends them
 * through the dispatcher that DispatchingUseCase wraps. Each public method launches a coroutine in
 * this class's own scope, which is built from the injected coroutineDispatcher and job. Plain
 * selections and text edits dispatch one action, with the raw value wrapped in its id type where
 * one exists. Choosing a prefecture, loading contents and sending the form also call
 * ValvaRoRepository, then dispatch either the result or Error. No state is kept here apart from
 * job.
 */
package com.m3.app.android.domain.valvaro.premiumlp

import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.ValvaRoRepository
import com.m3.app.android.domain.valvaro.model.ValvaRoCity
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentTypeId
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.domain.valvaro.model.ValvaRoCityId
import com.m3.app.android.domain.valvaro.model.ValvaRoPreferredTimeId
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.util.Dispatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ValvaRoPremiumLpActionCreator(
    dispatcher: Dispatcher,
    private val repository: ValvaRoRepository,
    private val coroutineDispatcher: CoroutineDispatcher,
) : DispatchingUseCase<PremiumLpAction>(dispatcher),
    CoroutineScope {

    /**
     * Parent of every coroutine launched here. Because it is a SupervisorJob, one failed coroutine
     * does not cancel the others, and cancelling job stops all pending work.
     */
    val job = SupervisorJob()
    /**
     * The getter runs on each access, so every launch runs on coroutineDispatcher as a child of
     * job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcher + job

    fun selectPrefecture(id: Int) {
        // SelectPrefecture is dispatched before the cities load, so the selection updates at once.
        // The city list follows only when getPremiumLpCities succeeds.
        launch {
            execute(PremiumLpAction.SelectPrefecture(ValvaRoPrefectureId(id)))
            // The raw Int id goes to the repository, not the wrapped ValvaRoPrefectureId
            // dispatched just before.
            repository.getPremiumLpCities(id)
                .onSuccess {
                    execute(PremiumLpAction.UpdatePremiumLpCities(it))
                }
                .onFailure {
                    execute(PremiumLpAction.Error(it))
                }
        }
    }

    fun selectEmploymentType(id: Int) {
        // Each call starts its own coroutine, so the order in which actions from separate calls
        // reach the dispatcher depends on coroutineDispatcher.
        launch {
            execute(PremiumLpAction.SelectEmploymentType(ValvaRoEmploymentTypeId(id)))
        }
    }

    fun selectCity(id: Int) {
        launch {
            execute(PremiumLpAction.SelectCity(ValvaRoCityId(id)))
        }
    }

    fun selectPreferredTime(id: Int) {
        launch {
            execute(PremiumLpAction.SelectPreferredTime(ValvaRoPreferredTimeId(id)))
        }
    }

    fun changePhoneNumber(phoneNumber: String) {
        launch {
            execute(PremiumLpAction.UpdatePhoneNumber(phoneNumber))
        }
    }

    fun changeEmailAddress(emailAddress: String) {
        launch {
            execute(PremiumLpAction.UpdateEmailAddress(emailAddress))
        }
    }

    /**
     * campaignParameter may be null and is passed through unchanged. Nothing is dispatched until
     * the repository returns.
     */
    fun loadLpContents(campaignParameter: String?) {
        launch {
            repository.getPremiumLpContents(campaignParameter, false)
                .onSuccess {
                    execute(PremiumLpAction.UpdatePremiumLpContents(it))
                }
                .onFailure {
                    execute(PremiumLpAction.Error(it))
                }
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
        // Validation runs before the send, so an invalid phone number or email address never
        // reaches the repository. getOrThrow turns a failed send result into a thrown exception,
        // letting one catch handle both. Reset is dispatched only after the send succeeds.
        launch {
            // Validation failures and send failures both surface as Error.
            try {
                ValvaRoPhoneNumberValidator.validate(phoneNumber)
                EmailValidator.validate(emailAddress)
                // The city's id and name both come from the ValvaRoCity, so the caller passes the
                // whole city rather than a bare id like the other fields.
                repository.postPremiumLpInquiry(
                    employmentTypeId = employmentTypeId,
                    prefectureId = prefectureId,
                    cityId = city.id.value,
                    cityName = city.name,
                    preferredTimeId = preferredTimeId,
                    phoneNumber = phoneNumber,
                    emailAddress = emailAddress,
                    inputParameter = inputParameter
                ).getOrThrow()
                execute(PremiumLpAction.Reset)
            } catch (ex: AppException) {
                execute(PremiumLpAction.Error(ex))
            }
        }
    }
}
