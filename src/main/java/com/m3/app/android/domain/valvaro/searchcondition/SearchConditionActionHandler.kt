package com.m3.app.android.domain.valvaro.searchcondition

/**
 * Reducer for search condition actions. Toggles and ClearAll do nothing while their target value
 * is null.
 */
internal suspend fun ValvaRoSearchConditionStore.handleAction(action: SearchConditionAction) {
    when (action) {
        is SearchConditionAction.UpdateSearchConditionAreaItem -> cities.value = action.item
        is SearchConditionAction.UpdateSearchConditionCityItem -> workStyles.value = action.item
        is SearchConditionAction.UpdateSearchConditionItem -> {
            // The prefecture goes to experienceYears and the item goes to prefectures, in that
            // order, so both are set before this action returns.
            experienceYears.value = action.prefecture
            prefectures.value = action.item
        }
        is SearchConditionAction.UpdateSearchConditionPrefecture -> {
            experienceYears.value = action.prefecture
        }

        is SearchConditionAction.ToggleCity -> {
            // No city item is stored yet, so there is nothing to toggle.
            val current = workStyles.value ?: return
            // Matching by id flips every city with that id, not just the first.
            val updated = current.cities.map {
                if (it.id == action.id) it.copy(isSelected = !it.isSelected) else it
            }
            workStyles.value = workStyles.value?.copy(cities = updated)
        }

        SearchConditionAction.ClearAll -> {
            val current = workStyles.value ?: return
            // Only the flags are reset; the list of cities stays the same.
            val updated = current.cities.map { it.copy(isSelected = false) }
            workStyles.value = workStyles.value?.copy(cities = updated)
        }

        is SearchConditionAction.ToggleOption -> {
            // Both the item and its sections may be null; either one ends the toggle without a
            // change.
            val current = prefectures.value ?: return
            val sections = current.sections ?: return
            // Rebuilds every section and sub-section so the selected option is replaced inside new
            // copies, leaving the stored item unchanged.
            val updated = sections.map { section ->
                section.copy(
                    subSections = section.subSections.map { subSection ->
                        subSection.copy(
                            options = subSection.options.map { option ->
                                if (option.id == action.id) {
                                    option.copy(isSelected = !option.isSelected)
                                } else {
                                    option
                                }
                            },
                        )
                    },
                )
            }
            prefectures.value = prefectures.value?.copy(sections = updated)
        }

        is SearchConditionAction.UpdateJobPositionCount -> {
            val current = prefectures.value
            // If no item is stored, updated is null and the stored value stays null.
            val updated = current?.copy(jobPositionCount = action.jobPositionCount)
            prefectures.value = updated
        }

        is SearchConditionAction.UpdateSelectedJobPositionCount -> {
            count.value = action.jobPositionCount
        }

        is SearchConditionAction.Error -> {
            // Suspends until the error is emitted to collectors of events.
            events.emit(action.error)
        }
    }
}
