/*
 * Applies each premium LP action to the store's fields, so the store is updated only through this
 * function. LpContentsLoaded stores the contents and resolves each selected option by matching its
 * id within the loaded lists. Later Select actions only look ids up in those lists, so they do
 * nothing until contents is set. SelectPrefecture turns isLoading on, and PrefectureLoaded or
 * ShowError turns it off. FormSent and ShowError emit events instead of setting values.
 */
package com.m3.app.android.domain.pharmacist_career.premium_lp

internal suspend fun ValvaRoPremiumLpStore.invoke(action: ValvaRoPremiumLpAction) {
    when (action) {
        is ValvaRoPremiumLpAction.LpContentsLoaded -> {
            contents.value = action.contents
            // If an id matches nothing in its list, that selection becomes null rather than
            // keeping its old value.
            employmentType.value = action.contents.employmentTypes
                .find { it.id == action.contents.employmentTypeId }
            prefecture.value = action.contents.prefectures
                .find { it.id == action.contents.prefectureId }
            city.value = action.contents.cities
                .find { it.id == action.contents.cityId }
            preferredTime.value = action.contents.preferredTimes
                .find { it.id == action.contents.preferredTimeId }
            email.value = action.contents.email
            phone.value = action.contents.phone
        }

        is ValvaRoPremiumLpAction.PrefectureLoaded -> {
            // The copy keeps the employment types, preferred times and contact fields; while
            // contents is null, it stays null.
            contents.value = contents.value?.copy(
                prefectures = action.list.prefectures,
                prefectureId = action.list.prefectureId,
                cities = action.list.cities,
                cityId = action.list.cityId,
            )
            // The city is resolved again because the old one may not be in the new list; the
            // prefecture is not resolved again here.
            contents.value?.let { c -> city.value = c.cities.find { it.id == c.cityId } }
            isLoading.value = false
        }

        is ValvaRoPremiumLpAction.SelectCity -> {
            val list = contents.value ?: return
            val cities = list.cities
            // An unknown id is ignored and the current city is kept.
            val city = cities.find { it.id == action.id } ?: return
            this.city.value = city
        }

        is ValvaRoPremiumLpAction.SelectEmploymentType -> {
            val list = contents.value ?: return
            val employmentTypes = list.employmentTypes
            val employmentType = employmentTypes.find { it.id == action.id } ?: return
            this.employmentType.value = employmentType
        }

        is ValvaRoPremiumLpAction.SelectPrefecture -> {
            val list = contents.value ?: return
            val prefectures = list.prefectures
            val prefecture = prefectures.find { it.id == action.id } ?: return
            this.prefecture.value = prefecture
            // This stays on until PrefectureLoaded or ShowError arrives.
            isLoading.value = true
        }

        is ValvaRoPremiumLpAction.SelectPreferredTime -> {
            val list = contents.value ?: return
            val times = list.preferredTimes
            val preferredTime = times.find { it.id == action.id } ?: return
            this.preferredTime.value = preferredTime
        }

        is ValvaRoPremiumLpAction.ChangeEmailAddress -> {
            email.value = action.address
        }

        is ValvaRoPremiumLpAction.ChangePhoneNumber -> {
            phone.value = action.number
        }

        ValvaRoPremiumLpAction.FormSent -> {
            formSent.emit(Unit)
        }

        is ValvaRoPremiumLpAction.ShowError -> {
            error.emit(action.error)
            // This clears the loading flag so that a failed load does not leave it on.
            isLoading.value = false
        }
    }
}
