package com.m3.app.android.domain.valvaro.premiumlp

import coroutines.AppCoroutineDispatcher
import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.ValvaRoRepository
import com.m3.app.android.domain.valvaro.model.ValvaRoCity
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.util.Dispatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.D_2
import kotlinx.coroutines.launch

/**
 * Each public method launches its own coroutine and reports back only by dispatching actions, so
 * callers never wait for a result.
 */
class ValvaRoPremiumLpActionCreator(
    dispatcher: Dispatcher,
    private val repository: ValvaRoRepository,
    private val coroutineDispatcher: AppCoroutineDispatcher,
) : DispatchingUseCase<ValvaRoTestPremiumLpAction>(dispatcher),
    CoroutineScope {

    /**
     * Every launch in this class runs on coroutineDispatcher combined with this one job.
     */
    private val job = D_2.a()
    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcher + job

    fun selectPrefecture(id: Int) {
        // SelectPrefecture is dispatched before the cities load, so the selection updates at once.
        // The city list follows only when loadCitiesByPrefecture succeeds.
        launch {
            execute(ValvaRoTestPremiumLpAction.SelectPrefecture(id))
            repository.loadCitiesByPrefecture(id)
                .onSuccess {
                    execute(ValvaRoTestPremiumLpAction.UpdatePremiumLpCities(it))
                }
                .onFailure {
                    execute(ValvaRoTestPremiumLpAction.ShowError(it))
                }
        }
    }

    fun selectEmploymentType(id: Int) {
        launch {
            execute(ValvaRoTestPremiumLpAction.SelectEmploymentType(id))
        }
    }

    fun selectCity(id: Int) {
        launch {
            execute(ValvaRoTestPremiumLpAction.SelectCity(id))
        }
    }

    fun selectPreferredTime(id: Int) {
        launch {
            execute(ValvaRoTestPremiumLpAction.SelectPreferredTime(id))
        }
    }

    fun changePhoneNumber(phoneNumber: String) {
        launch {
            execute(ValvaRoTestPremiumLpAction.UpdatePhoneNumber(phoneNumber))
        }
    }

    fun changeEmailAddress(emailAddress: String) {
        launch {
            execute(ValvaRoTestPremiumLpAction.UpdateEmailAddress(emailAddress))
        }
    }

    fun loadLpContents(campaignParameter: String?) {
        launch {
            // The second argument is always false from this call site.
            repository.loadPremiumLpContents(campaignParameter, false)
                .onSuccess {
                    execute(ValvaRoTestPremiumLpAction.UpdatePremiumLpContents(it))
                }
                .onFailure {
                    execute(ValvaRoTestPremiumLpAction.ShowError(it))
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
        // letting one catch handle both. Proceed is dispatched only after the send succeeds.
        launch {
            // Validation failures and send failures both surface as ShowError.
            try {
                PhoneNumberValidator.validate(phoneNumber)
                EmailValidator.validate(emailAddress)
                repository.sendPremiumLpForm(
                    employmentTypeId = employmentTypeId,
                    prefecture = prefectureId,
                    cityId = city.id,
                    cityName = city.name,
                    preferredTime = preferredTimeId,
                    phoneNumber = phoneNumber,
                    emailAddress = emailAddress,
                    inputParameter = inputParameter
                ).getOrThrow()
                execute(ValvaRoTestPremiumLpAction.Proceed)
            } catch (ex: AppException) {
                execute(ValvaRoTestPremiumLpAction.ShowError(ex))
            }
        }
    }
}
