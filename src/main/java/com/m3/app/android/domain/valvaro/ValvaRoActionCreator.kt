/*
 * Fetches all categories from the repository in a coroutine and dispatches the outcome as an
 * action, so callers receive results through the dispatcher rather than a return value.
 */
package com.m3.app.android.domain.valvaro

import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ValvaRoActionCreator(
    dispatcher: Dispatcher,
    private val coroutineScope: GlobalScope = GlobalScope,
    private val repository: ValvaRoRepository
): DispatchingUseCase<ValvaRoAction>(dispatcher) {

    fun updateAllCategories() {
        // The coroutine has no cancellable parent job, so nothing in this class can cancel a
        // running request.
        coroutineScope.launch {
            when (val result = repository.getAllCategories()) {
                is Result.Success -> execute(ValvaRoAction.ListLoaded(result.value))
                is Result.Failure -> execute(ValvaRoAction.Error(result.cause, ValvaRoAction.ErrorLocation.List))
            }
        }
    }
}
