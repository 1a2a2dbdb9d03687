/*
 * Loads JalbeTec category data on background coroutines and turns each repository result into a
 * JalbeTecAction passed to execute. updateAllCategories reads the stored categories and yields
 * ShowItems. loadAdditionalListItems fetches the next page of one category and yields
 * SelectFilter. Both report failures as ShowError at the List place.
 */
package com.m3.app.android.domain.jalbetec

import app.result.DispatchingUseCase
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategory
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class JalbeTecActionCreator(
    dispatcher: Dispatcher,
    private val jalbeTecRepository: JalbeTecRepository
) : DispatchingUseCase<JalbeTecAction>(dispatcher) {
    private val globalScope = GlobalScope

    fun updateAllCategories() {
        globalScope.launch {
            // A failure here is reported at the same List place as a failed page load.
            when (val result = jalbeTecRepository.getStoredCategories()) {
                is Result.Success ->
                    execute(
                        JalbeTecAction.ShowItems(result.value)
                    )

                is Result.Failure ->
                    execute(
                        JalbeTecAction.ShowError(
                            result.cause,
                            JalbeTecAction.ErrorPlace.List
                        )
                    )
            }
        }
    }

    /**
     * Does nothing when the category is not readableMore. Otherwise it requests page nextPageNum
     * of that category, and SelectFilter carries that id and page number together with the fetched
     * items.
     */
    fun loadAdditionalListItems(category: JalbeTecCategory) {
        if (!category.readableMore) return

        globalScope.launch {
            when (val result = jalbeTecRepository.fetchItems(category.id, category.nextPageNum)) {
                is Result.Success ->
                    execute(
                        JalbeTecAction.SelectFilter(
                            category.id,
                            category.nextPageNum,
                            result.value
                        )
                    )

                is Result.Failure ->
                    execute(
                        JalbeTecAction.ShowError(
                            result.cause,
                            JalbeTecAction.ErrorPlace.List
                        )
                    )
            }
        }
    }
}
