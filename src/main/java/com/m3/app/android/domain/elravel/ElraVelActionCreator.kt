/*
 * Turns repository calls for categories, category pages and single articles into ElraVel actions.
 * Each method starts a coroutine, awaits a Result, then passes a success or error action to the
 * inherited execute, returning before the action arrives.
 */
package com.m3.app.android.domain.elravel

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elravel.model.ElraVelCategory
import com.m3.app.android.domain.util.Dispatcher
import app.result.DispatchingUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ElraVelActionCreator(
    dispatcher: Dispatcher,
    private val repository: ElraVelRepository
) : DispatchingUseCase<ElraVelAction>(dispatcher) {

    /**
     * Coroutines launched here are bound to no lifecycle, so they run to completion even after the
     * caller is gone.
     */
    private val scope = GlobalScope

    fun updateAllCategories() {
        scope.launch {
            val result = repository.getCategories()

            when (result) {
                is Result.Success -> {
                    execute(ElraVelAction.UpdateAllCategories(result.value))
                }
                is Result.Failure -> {
                    execute(ElraVelAction.ErrorOccurredOnList(result.cause))
                }
            }
        }
    }

    fun loadAdditionalListItems(category: ElraVelCategory) {
        // A category with no more readable pages starts no request and dispatches nothing.
        if (!category.readableMore) return

        scope.launch {
            // The page number is read once, so the dispatched action names the same page that was
            // fetched.
            val page = category.nextPageNum
            val result = repository.fetchPage(category.id, page)

            when (result) {
                is Result.Success -> {
                    execute(ElraVelAction.AddAdditionalListItems(category.id, page, result.value))
                }
                is Result.Failure -> {
                    execute(ElraVelAction.ErrorOccurredOnList(result.cause))
                }
            }
        }
    }

    fun loadDetailItem(articleId: String) {
        scope.launch {
            val id = ElraVelArticleId(articleId)
            val result = repository.fetchArticle(id)

            when (result) {
                is Result.Success -> {
                    execute(ElraVelAction.UpdateDetailItem(id, result.value))
                }
                is Result.Failure -> {
                    // Detail failures get their own error action, separate from list failures.
                    execute(ElraVelAction.ErrorOccurredOnDetail(result.cause))
                }
            }
        }
    }
}
