/*
 * Turns repository fetches into dispatched actions. Each public method returns at once after
 * launching a coroutine on the global scope. That coroutine dispatches a success action or an
 * ErrorOccurred tagged with the List location. Results reach state only through the dispatcher.
 */
package com.m3.app.android.domain.local_medical_cooperation

import com.m3.app.android.domain.valrevex.ValreVexRepository

import com.m3.app.android.domain.local_medical_cooperation.ValreVexAction.ErrorLocation
import com.m3.app.android.domain.local_medical_cooperation.ValreVexAction.ErrorOccurred
import com.m3.app.android.domain.local_medical_cooperation.ValreVexAction.ListItemsLoaded
import com.m3.app.android.domain.local_medical_cooperation.ValreVexAction.ListLoaded
import com.m3.app.android.domain.local_medical_cooperation.model.ValreVexCategory
import com.m3.app.android.domain.util.Dispatcher
import flux.DispatchingActionCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ValreVexActionCreator(
    dispatcher: Dispatcher,
    private val repository: ValreVexRepository,
) : DispatchingActionCreator<ValreVexAction>(dispatcher) {

    private val scope: CoroutineScope = GlobalScope

    fun updateAllCategories() {
        scope.launch {
            repository.fetchCategories()
                .onSuccess { dispatch(ListLoaded(it)) }
                .onFailure { dispatch(ErrorOccurred(it, ErrorLocation.List)) }
        }
    }

    fun loadAdditionalListItems(category: ValreVexCategory) {
        // Categories without more pages are skipped with no request, so no action is dispatched
        // for them.
        if (!category.hasMore) return
        scope.launch {
            // The requested page is passed back in ListItemsLoaded so the store can match the
            // response to the category's page at the time of the request.
            repository.fetchItems(category.id, category.page)
                .onSuccess { dispatch(ListItemsLoaded(category.id, category.page, it)) }
                .onFailure { dispatch(ErrorOccurred(it, ErrorLocation.List)) }
        }
    }
}
