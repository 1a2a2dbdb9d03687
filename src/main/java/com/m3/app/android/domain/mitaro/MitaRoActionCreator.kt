/*
 * Starts background loads of the category list, further articles in one category, and single
 * article details from MitaRoRepository, then turns each Result into a MitaRoAction. Every method
 * returns at once. The work runs in a GlobalScope coroutine, and the finished action goes to
 * execute from the base class, which is built with this dispatcher. Failures become LoadFailed,
 * tagged List or Detail so the receiver knows which view failed.
 */
package com.m3.app.android.domain.mitaro

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.mitaro.model.MitaRoCategoryId
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.result.DispatchingUseCase

class MitaRoActionCreator(
    dispatcher: Dispatcher,
    private val mitaRoRepository: MitaRoRepository
) : DispatchingUseCase<MitaRoAction>(dispatcher) {

    /**
     * GlobalScope coroutines are not cancelled with this object, so a load that completes after
     * teardown still passes its action to execute.
     */
    private val coroutineScope: CoroutineScope = GlobalScope

    fun updateAllCategories() {
        coroutineScope.launch {
            when (val result = mitaRoRepository.getCategories(20)) {
                is Result.Failure -> execute(
                    MitaRoAction.LoadFailed(
                        result.cause,
                        MitaRoAction.ErrorLocation.List
                    )
                )
                is Result.Success -> execute(
                    MitaRoAction.CategoriesLoaded(result.value)
                )
            }
        }
    }

    fun loadAdditionalListItems(categoryId: MitaRoCategoryId, lastArticleId: Int) {
        coroutineScope.launch {
            // The page is wrapped with categoryId so the receiver can merge it into that category.
            // Like the category load, it asks for 20 items.
            when (val result = mitaRoRepository.getArticles(categoryId, lastArticleId, 20)) {
                is Result.Failure -> execute(
                    MitaRoAction.LoadFailed(
                        result.cause,
                        MitaRoAction.ErrorLocation.List
                    )
                )
                is Result.Success -> execute(
                    MitaRoAction.AdditionalItemsLoaded(categoryId, result.value)
                )
            }
        }
    }

    fun loadDetailItem(id: Int) {
        coroutineScope.launch {
            when (val result = mitaRoRepository.getArticle(id)) {
                is Result.Failure -> execute(
                    MitaRoAction.LoadFailed(
                        result.cause,
                        MitaRoAction.ErrorLocation.Detail
                    )
                )
                is Result.Success -> execute(
                    MitaRoAction.DetailLoaded(result.value)
                )
            }
        }
    }
}
