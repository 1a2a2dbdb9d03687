/*
 * Fetches every clinic category from the repository on a background coroutine and hands the
 * outcome to execute as a ClinicAction. A success becomes UpdateAllCategories carrying the fetched
 * list, and a failure becomes Error carrying its cause.
 */
package com.m3.app.android.domain.clinic

import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ClinicActionCreator(
    dispatcher: Dispatcher,
    private val repository: ClinicRepository
) : DispatchingUseCase<ClinicAction>(dispatcher) {

    /**
     * GlobalScope is not tied to any lifecycle, so each launched fetch runs to completion even
     * after the caller is gone.
     */
    private val coroutineScope = GlobalScope

    fun updateAllCategories() {
        coroutineScope.launch {
            repository.fetchAllCategories().let { result ->
                if (result is Result.Success) {
                    val categories = result.value
                    execute(ClinicAction.UpdateAllCategories(categories))
                }

                if (result is Result.Failure) {
                    val cause = result.cause
                    execute(ClinicAction.Error(cause))
                }
            }
        }
    }
}
