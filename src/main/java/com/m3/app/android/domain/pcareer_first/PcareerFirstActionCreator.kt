/*
 * Loads all categories from the repository and dispatches the outcome as an action, so callers get
 * no return value and must listen for Updated or Failed.
 */
package com.m3.app.android.domain.pcareer_first

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import flux.DispatchingActionCreator

class PcareerFirstActionCreator(
    dispatcher: Dispatcher,
    private val repository: PcareerFirstRepository,
) : DispatchingActionCreator<PcareerFirstAction>(dispatcher) {

    /**
     * Suspends for the repository call, then dispatches exactly one action.
     */
    suspend fun updateAllCategories() {
        when (val result = repository.getAllCategories()) {
            is Result.Success -> dispatch(PcareerFirstAction.UpdateAllCategories.Updated(value = result.value, ))
            is Result.Failure -> dispatch(PcareerFirstAction.UpdateAllCategories.Failed(cause = result.cause))
        }
    }
}
