/*
 * Turns pharmacist community repository results into dispatched actions. Each method fetches data,
 * then checks the Result in two separate when blocks: the first dispatches the data action on
 * success, and the second dispatches ActionError with ErrorLocation.List on failure, so each fetch
 * sends exactly one action. loadAdditionalListItems runs in the caller's coroutine, while
 * updateAllCategories launches its own.
 */
package com.m3.app.android.domain.pharmacistcommunity

import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PharmacistCommunityActionCreator(
    dispatcher: Dispatcher,
    private val repository: PharmacistCommunityRepository
) : DispatchingUseCase<PharmacistCommunityAction>(dispatcher) {
    /**
     * Coroutines launched in GlobalScope are tied to no caller, so they are not cancelled when a
     * caller goes away.
     */
    private val coroutineScope = GlobalScope
    suspend fun loadAdditionalListItems(category: PharmacistCommunityCategory) {
        // Categories that cannot read more return before any fetch or dispatch.
        if (!category.readableMore) return

        // Passes the category's next page number and a fixed 20.
        val result = repository.getAdditionalItems(category.nextPageNum, 20)
        when (result) {
            is Result.Failure -> Unit
            is Result.Success -> {
                execute(
                    PharmacistCommunityAction.CategoryToggled(
                        categoryId = category.id,
                        additionalItems = result.value
                    )
                )
            }
        }
        when (result) {
            is Result.Failure -> execute(
                PharmacistCommunityAction.ActionError(
                    error = result.cause,
                    location = PharmacistCommunityAction.ErrorLocation.List,
                )
            )

            is Result.Success -> Unit
        }
    }

    /**
     * Returns at once, and the fetch and dispatch happen later in the launched coroutine.
     */
    fun updateAllCategories() {
        coroutineScope.launch {
            val resultCategories = repository.getAllCategories()
            when (resultCategories) {
                is Result.Failure -> Unit

                is Result.Success -> execute(
                    PharmacistCommunityAction.CategoriesLoaded(
                        categories = resultCategories.value,
                    )
                )
            }

            when (resultCategories) {
                is Result.Failure ->
                    execute(
                        PharmacistCommunityAction.ActionError(
                            error = resultCategories.cause,
                            location = PharmacistCommunityAction.ErrorLocation.List,
                        )
                    )

                is Result.Success -> Unit
            }
        }
    }
}
