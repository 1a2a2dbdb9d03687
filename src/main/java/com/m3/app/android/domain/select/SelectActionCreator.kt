/*
 * Fetches categories from the repository and dispatches the outcome through execute: a success
 * becomes UpdateAllCategories with the fetched list, and a failure becomes Error with its cause.
 */
package com.m3.app.android.domain.select

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import app.result.DispatchingUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SelectActionCreator(dispatcher: Dispatcher, private val repository: SelectRepository) : DispatchingUseCase<SelectAction>(dispatcher) {
    /**
     * GlobalScope means a started fetch outlives its caller and cannot be cancelled from here.
     */
    private val coroutineScope: CoroutineScope = GlobalScope

    /**
     * Triggers category refresh.
     */
    fun updateAllCategories() {
        coroutineScope.launch {
            // Any other Result variant dispatches nothing.
            when (val result = repository.getCategories()) {
                is Result.Success -> {
                    execute(SelectAction.UpdateAllCategories(result.value))
                }
                is Result.Failure -> execute(SelectAction.Error(result.cause))
                else -> {}
            }
        }
    }
}
