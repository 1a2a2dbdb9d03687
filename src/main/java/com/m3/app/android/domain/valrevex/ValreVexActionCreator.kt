/*
 * Starts repository calls in GlobalScope and dispatches each outcome as a ValreVexAction, which
 * ValreVexStore observes to update its category list; both methods tag failures with
 * ErrorLocation.List.
 */
package com.m3.app.android.domain.valrevex

import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.valrevex.model.ValreVexCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Turns repository results into ValreVexAction values and hands them to execute;
 * callers get no return value, only dispatched actions.
 */
class ValreVexActionCreator(
    dispatcher: Dispatcher,
    private val repository: ValreVexRepository
) : DispatchingUseCase<ValreVexAction>(dispatcher) {
    private val coroutineScope: CoroutineScope = GlobalScope

    fun updateAllCategories() {
        coroutineScope.launch {
            // Success becomes a ListLoadedAction carrying the full category list, and any Failure
            // becomes a FailureAction, so the store still emits updated and then the error.
            repository.fetchCategories().let { result ->
                when(result) {
                    is Result.Success -> ValreVexAction.ListLoadedAction(result.value)
                    is Result.Failure -> ValreVexAction.FailureAction(result.cause, ValreVexAction.ErrorLocation.List)
                }
            }.let { execute(it) }
        }
    }

    fun loadAdditionalListItems(category: ValreVexCategory) {
        // Categories with no more pages return at once without fetching anything.
        if(!category.readableMore) return
        coroutineScope.launch {
            // The requested page number is echoed into ItemsLoadedAction, and the store applies
            // the items only while the category's nextPageNum still equals it, so repeating a call
            // for the same page adds its items once.
            repository.fetchAdditionalListItems(category.id, category.nextPageNum).let { result ->
                when(result) {
                    is Result.Success -> ValreVexAction.ItemsLoadedAction(category.id, category.nextPageNum, result.value)
                    is Result.Failure -> ValreVexAction.FailureAction(result.cause, ValreVexAction.ErrorLocation.List)
                }
            }.let { execute(it) }
        }
    }
}
