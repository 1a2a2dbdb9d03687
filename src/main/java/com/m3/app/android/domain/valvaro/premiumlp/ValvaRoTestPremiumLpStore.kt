/*
 * Holds the state of the test premium landing page form as StateFlows and changes it by reacting
 * to ValvaRoTestPremiumLpAction values observed from the dispatcher. Actions are handled one at a
 * time, in arrival order, by a single collector launched in init on this store's own scope.
 * Contents must arrive before any Select action has an effect, since selections are looked up in
 * the current contents. One-off outcomes go out on nextEvents and errorEvents instead of state.
 */
package com.m3.app.android.domain.valvaro.premiumlp

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoCity
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentType
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefecture
import com.m3.app.android.domain.util.Dispatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.pharmacist.search.ValvaRoPremiumLpContents
import app.pharmacist.search.ValvaRoPreferredTime

class ValvaRoTestPremiumLpStore(dispatcher: Dispatcher, private val coroutineDispatcher: CoroutineDispatcher) : CoroutineScope {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope; the collector
     * launched in init runs in it.
     */
    private val coroutineScope = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcher + coroutineScope

    /**
     * Null until the first UpdatePremiumLpContents; every Select branch reads from it.
     */
    val contents = MutableStateFlow<ValvaRoPremiumLpContents?>(null)
    val selectedEmploymentType = MutableStateFlow<ValvaRoEmploymentType?>(null)
    val selectedPrefecture = MutableStateFlow<ValvaRoPrefecture?>(null)
    val selectedCity = MutableStateFlow<ValvaRoCity?>(null)
    val selectedPreferredTime = MutableStateFlow<ValvaRoPreferredTime?>(null)
    val phoneNumber = MutableStateFlow<String?>(null)
    val emailAddress = MutableStateFlow<String?>(null)
    val isLoading = MutableStateFlow(false)

    /**
     * With no replay or buffer, emit suspends the action loop until current collectors take the
     * event, and an event with no collector is dropped.
     */
    val nextEvents = MutableSharedFlow<Unit>()
    val errorEvents = MutableSharedFlow<AppException>()

    init {
        dispatcher.observe(ValvaRoTestPremiumLpAction::class).onEach {
            when (val action = it) {
                is ValvaRoTestPremiumLpAction.UpdatePremiumLpContents -> {
                    val current = action.contents
                    contents.value = current
                    // find yields null when the default id is not in the list, which leaves that
                    // selection empty.
                    selectedEmploymentType.value = current.employmentTypes.find { it.id == current.defaultEmploymentTypeId }
                    selectedPrefecture.value = current.prefectures.find { it.id == current.defaultPrefectureId }
                    selectedCity.value = current.cities.find { it.id == current.defaultCityId }
                    // Preferred time gets no default and is cleared on every contents update.
                    selectedPreferredTime.value = null
                    phoneNumber.value = current.defaultPhoneNumber
                    emailAddress.value = current.defaultEmailAddress
                }
                is ValvaRoTestPremiumLpAction.SelectEmploymentType -> {
                    val id = action.id
                    val current = contents.value
                    val employmentType = current?.employmentTypes?.find { it.id == id }
                    if (employmentType != null) {
                        selectedEmploymentType.value = employmentType
                    }
                }
                is ValvaRoTestPremiumLpAction.SelectPrefecture -> {
                    val id = action.id
                    val current = contents.value
                    val prefecture = current?.prefectures?.find { it.id == id }
                    if (prefecture != null) {
                        selectedPrefecture.value = prefecture
                        // Stays true until UpdatePremiumLpCities or Error arrives; an unknown id
                        // changes neither the selection nor loading.
                        isLoading.value = true
                    }
                }
                is ValvaRoTestPremiumLpAction.UpdatePremiumLpCities -> {
                    val cities = action.cities
                    // copy on null contents leaves contents null, while selectedCity below is
                    // still set from the action.
                    contents.value = contents.value?.copy(cities = cities.cities, defaultCityId = cities.defaultCityId)
                    val defaultCity = cities.cities.find { it.id == cities.defaultCityId }
                    // Unlike SelectCity, a missing default id here overwrites the previous
                    // selection with null.
                    selectedCity.value = defaultCity
                    isLoading.value = false
                }
                is ValvaRoTestPremiumLpAction.SelectCity -> {
                    val id = action.id
                    val current = contents.value
                    val city = current?.cities?.find { it.id == id }
                    if (city != null) {
                        selectedCity.value = city
                    }
                }
                is ValvaRoTestPremiumLpAction.SelectPreferredTime -> {
                    val id = action.id
                    val current = contents.value
                    val preferredTime = current?.preferredTimes?.find { it.id == id }
                    if (preferredTime != null) {
                        selectedPreferredTime.value = preferredTime
                    }
                }
                is ValvaRoTestPremiumLpAction.UpdatePhoneNumber -> {
                    // Stored as given, without validation.
                    phoneNumber.value = action.phoneNumber
                }
                is ValvaRoTestPremiumLpAction.UpdateEmailAddress -> {
                    emailAddress.value = action.emailAddress
                }
                is ValvaRoTestPremiumLpAction.Error -> {
                    // Emitted before loading is cleared, so a suspended emit delays the reset.
                    errorEvents.emit(action.error)
                    isLoading.value = false
                }

                // Proceed changes no state; it only signals the collector of nextEvents.
                ValvaRoTestPremiumLpAction.Proceed -> nextEvents.emit(Unit)
            }
        }.launchIn(this)
    }
}
