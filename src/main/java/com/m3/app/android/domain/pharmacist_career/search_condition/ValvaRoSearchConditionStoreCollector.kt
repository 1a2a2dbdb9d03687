/*
 * Updates the search condition store from each incoming action. Most actions replace one or two
 * fields directly. The toggle and clear actions rebuild the city list or the nested
 * section/group/option tree through copies, changing only the isChecked flags. Error only emits
 * the exception and leaves state untouched.
 */
package com.m3.app.android.domain.pharmacist_career.search_condition

import com.m3.app.android.domain.valvaro.searchcondition.ValvaRoSearchConditionStore

/**
 * Applies each search condition action to the state held by the store.
 */
class ValvaRoSearchConditionStoreCollector(
    private val store: ValvaRoSearchConditionStore,
) {
    suspend operator fun invoke(action: ValvaRoSearchConditionAction) {
        when (action) {
            is ValvaRoSearchConditionAction.SetPrefecture -> with(store) {
                prefectureState.value = action.prefectureState
            }

            is ValvaRoSearchConditionAction.SetCityOptions -> with(store) {
                cityOptions.value = action.cityOptions
            }

            is ValvaRoSearchConditionAction.SetSelection -> with(store) {
                // SetSelection replaces both the selected value and the sections, while
                // SetSelectedValue below leaves the sections as they are.
                selectedValue.value = action.selectedValue
                searchSections.value = action.searchSections
            }

            is ValvaRoSearchConditionAction.SetSelectedValue -> with(store) {
                selectedValue.value = action.selectedValue
            }

            is ValvaRoSearchConditionAction.ToggleCity -> with(store) {
                // When there are no city options nothing changes. Otherwise only cities whose id
                // matches are flipped: with a checked and b unchecked, toggling b leaves both
                // checked.
                val options = store.cityOptions.value?.cities ?: return
                val cities = options.map { city ->
                    if (city.id == action.cityId) city.copy(isChecked = !city.isChecked) else city
                }
                store.cityOptions.value = store.cityOptions.value?.copy(cities = cities)
            }

            ValvaRoSearchConditionAction.ClearChecked -> with(store) {
                // Every city is unchecked while the list order and other fields are kept.
                val options = store.cityOptions.value?.cities ?: return
                val cities = options.map { city -> city.copy(isChecked = false) }
                store.cityOptions.value = store.cityOptions.value?.copy(cities = cities)
            }

            is ValvaRoSearchConditionAction.ToggleOption -> with(store) {
                // The option id is compared in every group of every section, so an id that appears
                // in several groups is flipped in each of them.
                val sections = store.searchSections.value?.sections ?: return
                // Sections hold groups, and groups hold the options to toggle.
                store.searchSections.value = store.searchSections.value?.copy(
                    sections = sections.map { section ->
                        section.copy(
                            groups = section.groups.map { group ->
                                group.copy(
                                    options = group.options.map { option ->
                                        if (option.id == action.optionId) option.copy(isChecked = !option.isChecked) else option
                                    }
                                )
                            }
                        )
                    }
                )
            }

            is ValvaRoSearchConditionAction.SetPage -> with(store) {
                // When no sections are loaded yet, the page index is dropped and the value stays
                // null.
                searchSections.value = searchSections.value?.copy(
                    pageIndex = action.pageIndex
                )
            }

            is ValvaRoSearchConditionAction.SetCurrentPage -> with(store) {
                currentPage.value = action.content
            }

            is ValvaRoSearchConditionAction.Error -> with(store) {
                // Errors are emitted as events, and the current selections and pages are left as
                // they are.
                error.emit(action.exception)
            }
        }
    }
}
