/*
 * Turns repository calls into IxnenixAction values and passes each one to the inherited execute;
 * the store observes these actions on the dispatcher and reduces them. Each public method launches
 * its own coroutine on GlobalScope and returns at once, so results arrive later as actions, not as
 * return values. A successful call yields a loaded action. A failed one yields IxnenixError,
 * tagged List for the category list or Detail for the detail screen.
 */
package com.m3.app.android.domain.ixnenix

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.ixnenix.model.IxnenixCategory
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem
import kotlinx.coroutines.flow.first
import com.m3.app.android.domain.util.Dispatcher
import app.result.DispatchingUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IxnenixActionCreator(
    dispatcher: Dispatcher,
    private val ixnenixRepository: IxnenixRepository,
) : DispatchingUseCase<IxnenixAction>(dispatcher) {

    /**
     * Work launched here is tied to no lifecycle, so it keeps running after the caller that
     * started it is gone.
     */
    private val globalScope = GlobalScope

    /**
     * On success the store both replaces its state with the whole list and saves it.
     */
    fun updateAllCategories() {
        globalScope.launch {
            when (val result = ixnenixRepository.fetchCategories()) {
                is Result.Success -> execute(IxnenixAction.CategoryListLoaded(result.value))
                is Result.Failure -> execute(IxnenixAction.IxnenixError(result.cause, IxnenixAction.ErrorLocation.List))
            }
        }
    }

    fun loadAdditionalListItems(category: IxnenixCategory) {
        // When the category reports no more items, nothing is launched and no action is
        // dispatched.
        if (!category.readableMore) return
        globalScope.launch {
            // The page number sent here is also put in the action, so the store can check it. If
            // two calls for page 2 finish, the first appends and moves nextPageNum to 3. The
            // second no longer matches and is ignored.
            when (val result = ixnenixRepository.fetchCategoryItems(
                categoryId = category.id,
                pageNum = category.nextPageNum,
                pageSize = 20,
            )) {
                is Result.Success -> execute(
                    IxnenixAction.CategoryItemsLoaded(
                        categoryId = category.id,
                        pageNum = category.nextPageNum,
                        commands = result.value
                    )
                )
                is Result.Failure -> execute(IxnenixAction.IxnenixError(result.cause, IxnenixAction.ErrorLocation.List))
            }
        }
    }

    /**
     * Loads one post for the detail screen: the post as the category's list holds it, from the
     * saved categories, else from the categories fetched again. A post that neither holds is
     * dispatched as a Detail error (NotFound), as is a failed fetch.
     */
    fun loadDetail(contentId: IxnenixContentId, categoryId: IxnenixCategoryId) {
        globalScope.launch {
            // first() takes only the list the flow currently emits and waits for nothing newer.
            val saved = ixnenixRepository.loadCategories().first().findItem(contentId, categoryId)
            if (saved != null) {
                execute(IxnenixAction.DetailLoaded(contentId, saved))
                return@launch
            }
            // The fetched list is used only for this lookup and is not dispatched, so the store's
            // state is not updated from it.
            when (val result = ixnenixRepository.fetchCategories()) {
                is Result.Success -> {
                    val fetched = result.value.findItem(contentId, categoryId)
                    if (fetched != null) {
                        execute(IxnenixAction.DetailLoaded(contentId, fetched))
                    } else {
                        execute(IxnenixAction.IxnenixError(AppException.Api.NotFound(null), IxnenixAction.ErrorLocation.Detail))
                    }
                }
                is Result.Failure -> execute(IxnenixAction.IxnenixError(result.cause, IxnenixAction.ErrorLocation.Detail))
            }
        }
    }

    /**
     * Looks only in the matching category's previewItems, so a post not yet paged in is not found.
     * If ids repeat, the first match wins.
     */
    private fun List<IxnenixCategory>.findItem(contentId: IxnenixContentId, categoryId: IxnenixCategoryId): IxnenixListItem? =
        firstOrNull { it.id == categoryId }?.previewItems?.firstOrNull { it.id == contentId }
}
