/*
 * Fetches enquete data from the repository in fire-and-forget coroutines and hands each outcome to
 * execute as an EnqueteAction. A successful fetch gives the matching data action, and any failure
 * gives EnqueteAction.Error.
 */
package com.m3.app.android.domain.enquete

import com.m3.app.android.domain.enquete.model.EnqueteCategory
import com.m3.app.android.domain.util.Dispatcher
import app.result.DispatchingUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EnqueteActionCreator(
    dispatcher: Dispatcher,
    private val repository: EnqueteRepository,
) : DispatchingUseCase<EnqueteAction>(dispatcher) {

    private val coroutineScope = GlobalScope

    /**
     * Fetches the page at the category's nextPageNum and puts that same number in the action. With
     * nextPageNum 2, page 2 is fetched and the store then moves the category to 3.
     */
    fun loadAdditionalListItems(category: EnqueteCategory) {
        coroutineScope.launch {
            repository.fetchItems(category.id, category.nextPageNum).onSuccess {
                execute(EnqueteAction.AddAdditionalListItems(category.id, category.nextPageNum, it))
            }.onFailure {
                execute(EnqueteAction.Error(it))
            }
        }
    }

    fun updateAllCategories() {
        coroutineScope.launch {
            repository.fetchAllCategories()
                .onSuccess {
                    execute(EnqueteAction.UpdateAllCategories(it))
                }
                .onFailure {
                    execute(EnqueteAction.Error(it))
                }
        }
    }

}
