/*
 * Runs repository fetches on the global coroutine scope and turns each result into a dispatched
 * action: a category list or one more page of items on success, or an error tagged with the list
 * place on failure. Callers get nothing back; results reach the store only through the dispatcher.
 */
package com.m3.app.android.domain.certified_pharmacist

import com.m3.app.android.domain.jalbetec.JalbeTecAction
import com.m3.app.android.domain.jalbetec.JalbeTecRepository

import com.m3.app.android.domain.certified_pharmacist.model.JalbeTecCategory
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import flux.DispatchingActionCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 認定薬剤師
 */
class JalbeTecActionCreator(
    dispatcher: Dispatcher,
    private val jalbeTecRepository: JalbeTecRepository,
) : DispatchingActionCreator<JalbeTecAction>(dispatcher) {
    private val scope: CoroutineScope = GlobalScope

    fun updateAllCategories() {
        scope.launch {
            when (val result = jalbeTecRepository.fetchCategories()) {
                is Result.Success -> dispatch(JalbeTecAction.CategoriesLoaded(result.value))
                is Result.Failure -> dispatch(JalbeTecAction.Error(result.exception, place = JalbeTecAction.ErrorPlace.List))
            }
        }
    }

    fun loadAdditionalListItems(category: JalbeTecCategory) {
        // A category already marked as having no more items makes no request and dispatches
        // nothing.
        if (!category.hasMore) {
            return
        }
        scope.launch {
            // The action carries the category's current page, so the store can match the reply to
            // the state it was requested from.
            when (val result = jalbeTecRepository.loadItems(category.id, category.page)) {
                is Result.Success ->
                    dispatch(
                        JalbeTecAction.AdditionalItemsLoaded(
                            category.id,
                            category.page,
                            result.value,
                        ),
                    )
                is Result.Failure -> dispatch(JalbeTecAction.Error(result.exception, place = JalbeTecAction.ErrorPlace.List))
            }
        }
    }
}
