/*
 * Turns requests for all categories, more items of one category, or one article's detail into
 * repository calls, and dispatches each outcome as an ElraVelAction through the base dispatcher.
 * Each method launches a coroutine and returns at once, so results arrive later as actions. No
 * paging state is kept here; it comes in on the category argument.
 */
package com.m3.app.android.domain.medical_ai

import com.m3.app.android.domain.elravel.ElraVelAction
import com.m3.app.android.domain.elravel.ElraVelRepository

import flux.DispatchingActionCreator
import article.ArticleItem
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.medical_ai.model.ElraVelCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ElraVelActionCreator(
    dispatcher: Dispatcher,
    private val repository: ElraVelRepository
) : DispatchingActionCreator<ElraVelAction>(dispatcher) {

    /**
     * GlobalScope ties none of these coroutines to a lifecycle, so this class cancels nothing it
     * starts.
     */
    private val scope: CoroutineScope = GlobalScope

    fun updateAllCategories() {
        scope.launch {
            // Update Medical AI list
            val result = repository.loadCategories()
            if (result is Result.Success) {
                dispatch(ElraVelAction.ListLoaded(result.value))
            }
            // A result that is neither Success nor Failure dispatches nothing.
            if (result is Result.Failure) {
                dispatch(ElraVelAction.Failed(result.error))
            }
        }
    }

    /**
     * @param category: current items of category listing
     */
    fun loadAdditionalListItems(category: ElraVelCategory) {
        // With no more pages, no request is made and no action is dispatched.
        if (!category.hasMore) return
        scope.launch {
            // Update Medical AI list
            val result = repository.loadAdditionalItems(category.id, category.nextPage)
            if (result is Result.Success) {
                dispatch(
                    ElraVelAction.CategoryLoaded(
                        categoryId = category.id,
                        nextPage = category.nextPage,
                        items = result.value,
                    )
                )
            }
            if (result is Result.Failure) {
                dispatch(ElraVelAction.Failed(result.error))
            }
        }
    }

    /**
     * @param articleId: item id of category listing
     */
    fun loadDetailItem(articleId: String) {
        scope.launch {
            // Update Medical AI detail
            val result = repository.loadArticle(articleId)
            if (result is Result.Success) {
                val item: ArticleItem = result.value
                dispatch(ElraVelAction.DetailLoaded(articleId, item))
            }
            if (result is Result.Failure) {
                // Detail errors use DetailFailed, kept apart from the list's Failed action.
                dispatch(ElraVelAction.DetailFailed(result.error))
            }
        }
    }
}
