/*
 * Lists every search-condition action as one sealed set. It covers area, city, condition-item and
 * prefecture payloads, toggles and a clear for city and option ids, and two job position counts.
 * An Error case wraps an AppException through ErrorRequest. Each action carries only data.
 */
package com.m3.app.android.domain.valvaro.searchcondition

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoCityId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchConditionOptionId
import app.result.Action
import app.result.ErrorRequest
import app.pharmacist.search.ValvaRoSearchConditionAreaItem
import app.pharmacist.search.ValvaRoSearchConditionCityItem
import app.pharmacist.search.ValvaRoSearchConditionItem
import app.pharmacist.search.ValvaRoSearchConditionPrefecture

/**
 * Actions handled by ValvaRoSearchConditionStore.handleAction. Each update action
 * replaces a whole stored value rather than merging into it.
 */
sealed class SearchConditionAction : Action {
    data class UpdateSearchConditionAreaItem(
        val item: ValvaRoSearchConditionAreaItem,
    ) : SearchConditionAction()

    data class UpdateSearchConditionCityItem(
        val item: ValvaRoSearchConditionCityItem,
    ) : SearchConditionAction()

    /**
     * The item and its prefecture travel in one action, so both values change in a single handled
     * step.
     */
    data class UpdateSearchConditionItem(
        val item: ValvaRoSearchConditionItem,
        val prefecture: ValvaRoSearchConditionPrefecture?,
    ) : SearchConditionAction()

    /**
     * The prefecture is nullable, so null is a valid payload here and not a missing value.
     */
    data class UpdateSearchConditionPrefecture(
        val prefecture: ValvaRoSearchConditionPrefecture?,
    ) : SearchConditionAction()

    /**
     * Only the id is carried, with no on or off flag, so whether the city ends up selected depends
     * on the state the action meets.
     */
    data class ToggleCity(val id: ValvaRoCityId) : SearchConditionAction()
    data object ClearAll : SearchConditionAction()
    data class ToggleOption(val id: ValvaRoSearchConditionOptionId) : SearchConditionAction()

    /**
     * The count is a plain Int with no range check here, so zero or a negative value is passed
     * through unchanged.
     */
    data class UpdateJobPositionCount(val jobPositionCount: Int) : SearchConditionAction()
    data class UpdateSelectedJobPositionCount(val jobPositionCount: Int) : SearchConditionAction()

    /**
     * Overriding error satisfies ErrorRequest, so this case can be passed anywhere an ErrorRequest
     * is expected.
     */
    data class Error(override val error: AppException) : SearchConditionAction(), ErrorRequest
}
