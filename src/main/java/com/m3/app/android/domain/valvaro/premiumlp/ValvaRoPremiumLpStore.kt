/*
 * Keeps the state of a premium landing-page search form in state flows, changed only by actions
 * observed from the dispatcher. A coroutine launched in init on the store's own scope handles each
 * PremiumLpAction in order. Loading page contents replaces the page and picks the default entry of
 * each list and the default contact values. Selection actions look up the id in the current page
 * and keep the old value when the page or the id is missing. Selecting a prefecture turns
 * isLoading on, and a cities update or an error turns it off, while Reset and Error are passed on
 * as one-shot events.
 */
package com.m3.app.android.domain.valvaro.premiumlp

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoCity
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentType
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefecture
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.pharmacist.search.ValvaRoPreferredTime
import app.pharmacist.search.ValvaRoPremiumLpContents
import kotlin.coroutines.CoroutineContext

class ValvaRoPremiumLpStore(
    dispatcher: Dispatcher,
    private val coroutineDispatcher: CoroutineDispatcher,
) : CoroutineScope {
    /**
     * Cancelling this job stops the action observer launched in init.
     */
    val job = SupervisorJob()
    /**
     * The observer therefore runs on the injected coroutineDispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcher + job

    val pageState = MutableStateFlow<ValvaRoPremiumLpContents?>(null)
    val selectedEmploymentType = MutableStateFlow<ValvaRoEmploymentType?>(null)
    val selectedPrefecture = MutableStateFlow<ValvaRoPrefecture?>(null)
    val selectedCity = MutableStateFlow<ValvaRoCity?>(null)
    val selectedPreferredTime = MutableStateFlow<ValvaRoPreferredTime?>(null)
    /**
     * Holds the phone number, and selectedExtra holds the email address. Both start from the page
     * defaults and are overwritten exactly as given, even before a page exists.
     */
    val selectedDetail = MutableStateFlow<String?>(null)
    val selectedExtra = MutableStateFlow<String?>(null)

    val isLoading = MutableStateFlow(false)
    /**
     * With no replay or buffer, emit suspends until every current subscriber has the event and
     * drops it when there are none. A slow collector therefore holds up the handling of later
     * actions.
     */
    val resetEvents = MutableSharedFlow<Unit>()
    val errorEvents = MutableSharedFlow<AppException>()

    init {
        dispatcher.observe<PremiumLpAction>()
            .onEach { action ->
                when (action) {
                    is PremiumLpAction.UpdatePremiumLpContents -> {
                        val contents = action.contents
                        pageState.value = contents
                        // An unmatched default id gives null here, so no choice from a previous
                        // page survives. For example, a defaultEmploymentTypeId absent from
                        // employmentTypes clears the selection.
                        selectedEmploymentType.value = contents.employmentTypes.firstOrNull { it.id == contents.defaultEmploymentTypeId }
                        selectedPrefecture.value = contents.prefectures.firstOrNull { it.id == contents.defaultPrefectureId }
                        selectedCity.value = contents.cities.firstOrNull { it.id == contents.defaultCityId }
                        selectedPreferredTime.value = contents.preferredTimes.firstOrNull { it.id == contents.defaultPreferredTimeId }
                        selectedDetail.value = contents.defaultPhoneNumber
                        selectedExtra.value = contents.defaultEmailAddress
                    }
                    is PremiumLpAction.UpdatePremiumLpCities -> {
                        val cities = action.cities
                        // Before any page has arrived this stays null and the cities are dropped,
                        // but loading is still cleared. The new list's default city is selected, so
                        // no city of another prefecture stays chosen.
                        pageState.value = pageState.value?.copy(
                            cities = cities.cities,
                            defaultCityId = cities.defaultCityId,
                        )
                        // This runs even when no page exists. A defaultCityId that matches no city
                        // in the new list leaves selectedCity null.
                        selectedCity.value = cities.cities.firstOrNull { it.id == cities.defaultCityId }
                        isLoading.value = false
                    }
                    is PremiumLpAction.SelectEmploymentType -> {
                        // Either return keeps the previous selection: one is taken when no page is
                        // loaded, the other when the id is not in employmentTypes.
                        pageState.value?.let {
                            selectedEmploymentType.value = it.employmentTypes.firstOrNull { item -> item.id == action.id } ?: return@onEach
                        } ?: return@onEach
                    }
                    is PremiumLpAction.SelectPrefecture -> {
                        val page = pageState.value ?: return@onEach
                        // The spinner set below is cleared only by a later UpdatePremiumLpCities
                        // or Error, and an unknown id returns first, so loading is never
                        // switched on for a selection that did not change.
                        selectedPrefecture.value = page.prefectures.firstOrNull { it.id == action.id } ?: return@onEach
                        // Cities for the newly selected prefecture are loaded next
                        isLoading.value = true
                    }
                    is PremiumLpAction.SelectCity -> {
                        val page = pageState.value ?: return@onEach
                        // The page's city list may be null, for example before the cities arrive,
                        // and then the selection is ignored.
                        val cities = page.cities ?: return@onEach
                        selectedCity.value = cities.firstOrNull { it.id == action.id } ?: return@onEach
                    }
                    is PremiumLpAction.SelectPreferredTime -> {
                        pageState.value?.let {
                            selectedPreferredTime.value = it.preferredTimes.firstOrNull { item -> item.id == action.id } ?: return@onEach
                        } ?: return@onEach
                    }
                    is PremiumLpAction.UpdatePhoneNumber -> {
                        selectedDetail.value = action.phoneNumber
                    }
                    is PremiumLpAction.UpdateEmailAddress -> {
                        selectedExtra.value = action.emailAddress
                    }
                    // Only emits the event; none of the flows in this store are cleared here.
                    PremiumLpAction.Reset -> {
                        resetEvents.emit(Unit)
                    }
                    is PremiumLpAction.Error -> {
                        // isLoading stays true until the subscribers have received the error.
                        errorEvents.emit(action.error)
                        isLoading.value = false
                    }
                }
            }
            .launchIn(this)
    }
}
