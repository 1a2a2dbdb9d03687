/*
 * Fetches all career categories from the repository on a background coroutine and passes either
 * the list or the failure cause to execute, wrapped as the matching CareerAction.
 */
package com.m3.app.android.domain.career

import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CareerActionCreator(
    dispatcher: Dispatcher,
    private val repository: CareerRepository
) : DispatchingUseCase<CareerAction>(dispatcher) {
    private val coroutineScope = GlobalScope

    /**
     * Returns at once, and the outcome arrives later through execute; each call starts its own
     * independent fetch.
     */
    fun updateAllCategories() {
        coroutineScope.launch {
            when (val result = repository.fetchAllCategories()) {
                is Result.Success -> execute(CareerAction.UpdateAllCategories(result.value))
                is Result.Failure -> execute(CareerAction.Error(result.cause))
            }
        }
    }
}
