package com.m3.app.android.domain.pcareer_first

import com.m3.app.android.domain.common.Result
import flux.ActionCreator
import pcareerfirst.PcareerFirstAction
import pcareerfirst.PcareerFirstRepository

class PcareerFirstActionCreator(
    private val repository: PcareerFirstRepository,
) : ActionCreator() {

    /**
     * Exactly one action is dispatched per call: Updated with the fetched value on success, Failed
     * with the exception otherwise.
     */
    suspend fun updateAllCategories() {
        when (val result = repository.fetchAll()) {
            is Result.Success -> dispatch(PcareerFirstAction.UpdateAllCategories.Updated(value = result.value, ))
            is Result.Failure -> dispatch(PcareerFirstAction.UpdateAllCategories.Failed(cause = result.exception))
        }
    }
}
