/*
 * Sends category updates to subscribers as MslkunEvent dispatches, either passing a caller's list
 * straight through or fetching it from the repository first. Each call launches its own coroutine
 * on the given scope, so it returns before the event is dispatched, and nothing here orders events
 * from separate calls.
 */
package com.m3.app.android.domain.mslkun

import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import flux.DispatchingActionCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MslkunActionCreator(
    dispatcher: Dispatcher,
    private val scope: CoroutineScope,
    private val repository: MslkunRepository,
): DispatchingActionCreator<MslkunEvent>(dispatcher) {
    /**
     * Skips the repository; the list is dispatched as given.
     */
    fun updateAllCategories(categories: List<Category<MslkunMessage>>) {
        scope.launch {
            dispatch(MslkunEvent.Categories.UpdateAllCategories(categories = categories))
        }
    }

    // Loads all categories from the repository and dispatches either the result or the error.
    fun updateAllCategories() {
        scope.launch {
            when (val result = repository.getAllCategories()) {
                is Result.Success -> {
                    dispatch(
                        MslkunEvent.Categories.UpdateAllCategories(
                            categories = result.value,
                        )
                    )
                }
                is Result.Failure -> {
                    // A failure still dispatches an event, so subscribers hear back when loading
                    // fails.
                    dispatch(MslkunEvent.Categories.UpdateFailed(result.cause))
                }
            }
        }
    }
}
