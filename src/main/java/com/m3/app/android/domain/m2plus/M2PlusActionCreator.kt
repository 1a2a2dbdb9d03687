/*
 * Turns screen requests into dispatched M2PlusAction values. Each method launches a coroutine,
 * calls the repository and hands the outcome to the inherited execute. Failures are tagged List or
 * Search so they reach the right error stream. Results come back only as dispatched actions, never
 * as return values.
 */
package com.m3.app.android.domain.m2plus

import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class M2PlusActionCreator(
    dispatcher: Dispatcher,
    private val repository: M2PlusRepository,
): DispatchingUseCase<M2PlusAction>(dispatcher) {

    /**
     * Jobs launched in GlobalScope are not tied to any caller's lifecycle, so a request keeps
     * running after the caller is gone.
     */
    private val scope = GlobalScope

    // ----------------------------------------------------- 関数

    fun updateAllCategories() {
        scope.launch {
            when (val result = repository.fetchAllCategories()) {
                is Result.Success -> {
                    execute(M2PlusAction.CategoriesLoadedAction(result.value))
                }
                is Result.Failure -> {
                    execute(M2PlusAction.ErrorAction(result.cause, M2PlusAction.ErrorLocation.List))
                }
            }
        }
    }

    fun search(page: Int, query: String) {
        scope.launch {
            // The arguments are swapped on purpose, because search takes (page, query) but the
            // repository takes (query, page).
            when (val result = repository.search(query, page)) {
                is Result.Success -> {
                    execute(M2PlusAction.SearchResultAction(result.value))
                }
                is Result.Failure -> {
                    execute(M2PlusAction.ErrorAction(result.cause, M2PlusAction.ErrorLocation.Search))
                }
            }
        }
    }

    fun clearSearchResult() {
        scope.launch {
            execute(M2PlusAction.ClearSearchAction)
        }
    }

}
