package com.m3.app.android.domain.community

import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.community.model.CommunityCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Loads the community categories and further topic pages and hands each result to the
 * dispatcher as a CommunityAction. Work runs in GlobalScope, so it is not cancelled with the
 * caller.
 */
class CommunityActionCreator(
    dispatcher: Dispatcher,
    private val communityRepository: CommunityRepository,
) : DispatchingUseCase<CommunityAction>(dispatcher) {
    private val coroutineScope = GlobalScope

    fun updateAllCategories() {
        coroutineScope.launch {
            execute(
                when (val result = communityRepository.getAllCategories()) {
                    is Result.Success -> CommunityAction.CategoriesLoaded(result.value)
                    is Result.Failure -> CommunityAction.ErrorOccurred(result.cause, CommunityAction.ErrorLocation.List)
                },
            )
        }
    }

    /**
     * Loads the category's next topic page, 20 topics at a time; a category that cannot read more
     * makes no request.
     */
    fun openCategory(category: CommunityCategory) {
        if (!category.readableMore) return
        coroutineScope.launch {
            execute(
                when (val result = communityRepository.getAdditionalListItems(category.id, category.nextPageNum, 20)) {
                    is Result.Success -> CommunityAction.AdditionalListItemsLoaded(category.id, result.value)
                    is Result.Failure -> CommunityAction.ErrorOccurred(result.cause, CommunityAction.ErrorLocation.List)
                },
            )
        }
    }
}
