/*
 * Loads all categories from the repository and turns the outcome into a ChikenAction passed to
 * execute: CategoriesLoaded with the list, or Error located at List.
 */
package com.m3.app.android.domain.chiken

import com.m3.app.android.domain.util.Dispatcher
import app.result.DispatchingUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChikenActionCreator(
    dispatcher: Dispatcher,
    private val repository: ChikenRepository,
) : DispatchingUseCase<ChikenAction>(dispatcher) {
    val coroutineScope = GlobalScope

    fun updateAllCategories() {
        // Returns at once; the fetch runs in GlobalScope, so no caller scope can cancel it.
        coroutineScope.launch {
            repository.fetchAllCategories()
                .onSuccess { execute(ChikenAction.CategoriesLoaded(it)) }
                .onFailure {
                    execute(
                        ChikenAction.Error(
                            location = ChikenAction.ErrorLocation.List,
                            exception = it,
                        ),
                    )
                }
        }
    }
}
