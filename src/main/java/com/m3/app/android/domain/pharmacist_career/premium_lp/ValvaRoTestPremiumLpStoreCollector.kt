/*
 * Updates the premium LP store's mutable fields from each incoming action. Loaded seeds every
 * field from the loaded contents. The selection actions look up an id in the lists held by the
 * current contents, and the text actions overwrite their field. Dismissed and Error emit one-off
 * events instead of changing state. The selection handlers return early while contents is null, so
 * they only take effect after a Loaded action.
 */
package com.m3.app.android.domain.pharmacist_career.premium_lp

import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoPremiumLpStore
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpAction

/**
 * Applies each premium LP action to the state held by the store.
 */
class ValvaRoTestPremiumLpStoreCollector(
    private val store: ValvaRoPremiumLpStore,
) {
    /**
     * Suspending because the navigateBack and error emits may suspend.
     */
    suspend operator fun invoke(action: ValvaRoTestPremiumLpAction) {
        when (action) {
            is ValvaRoTestPremiumLpAction.Loaded -> with(store) {
                contents.value = action.contents
                // Employment type and preferred time are reset to null. Prefecture and city are
                // resolved from the ids inside the loaded contents, so a missing list or an
                // unmatched id leaves that field null.
                employmentType.value = null
                prefecture.value = action.contents.prefectures?.find { it.id == action.contents.prefectureId }
                city.value = action.contents.cities?.find { it.id == action.contents.cityId }
                preferredTime.value = null
                employmentText.value = action.contents.employmentText
                salaryText.value = action.contents.salaryText
            }

            is ValvaRoTestPremiumLpAction.PrefectureSelected -> with(store) {
                val contents = contents.value ?: return
                val prefectures = contents.prefectures ?: return

                // An unknown id returns before the visibility flag is set, so the previous
                // prefecture stays and the city picker is not opened.
                prefecture.value = prefectures.find { it.id == action.prefectureId } ?: return
                isCitySelectionVisible.value = true
            }

            is ValvaRoTestPremiumLpAction.PrefectureChanged -> with(store) {
                // Only the city list and cityId are replaced in the existing contents. If contents
                // is still null it stays null, but city is set from the action anyway.
                contents.value = contents.value?.copy(
                    cities = action.contents.cities,
                    cityId = action.contents.cityId,
                )
                city.value = action.contents.cities?.find { it.id == action.contents.cityId }
                // The city picker closes once the new cities arrive.
                isCitySelectionVisible.value = false
            }

            is ValvaRoTestPremiumLpAction.CitySelected -> with(store) {
                val contents = contents.value ?: return
                val cities = contents.cities ?: return

                // An unmatched id keeps the previously selected city.
                city.value = cities.find { it.id == action.cityId } ?: return
            }

            is ValvaRoTestPremiumLpAction.PreferredTimeSelected -> with(store) {
                val contents = contents.value ?: return
                val preferredTimes = contents.preferredTimes ?: return

                preferredTime.value = preferredTimes.find { it.id == action.preferredTimeId } ?: return
            }

            is ValvaRoTestPremiumLpAction.EmploymentTypeSelected -> with(store) {
                val contents = contents.value ?: return
                val employmentTypes = contents.employmentTypes ?: return

                employmentType.value = employmentTypes.find { it.id == action.employmentTypeId } ?: return
            }

            is ValvaRoTestPremiumLpAction.SalaryChanged -> with(store) {
                salaryText.value = action.text
            }

            is ValvaRoTestPremiumLpAction.EmploymentChanged -> with(store) {
                employmentText.value = action.text
            }

            // Dismissed is matched without `is` because it is a single object, not a class.
            ValvaRoTestPremiumLpAction.Dismissed -> with(store) {
                navigateBack.emit(Unit)
            }

            is ValvaRoTestPremiumLpAction.Error -> with(store) {
                error.emit(action.exception)
                // An error also closes the city picker so it does not stay open over the failure.
                isCitySelectionVisible.value = false
            }
        }
    }
}
