/*
 * Turns lifestyle screen requests into actions. Each public method starts a coroutine in
 * GlobalScope and awaits one LifestyleRepository call. It then passes either a success action
 * carrying the data, or an Error action tagged with where the failure belongs, to execute, which
 * is inherited from DispatchingUseCase and built with the given dispatcher. The methods return at
 * once, so callers see results only through those actions, and concurrent calls may finish in any
 * order.
 */
package com.m3.app.android.domain.lifestyle

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
import com.m3.app.android.domain.util.Dispatcher
import app.result.DispatchingUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LifestyleActionCreator(
    dispatcher: Dispatcher,
    private val lifestyleRepository: LifestyleRepository
) : DispatchingUseCase<LifestyleAction>(dispatcher) {

    /**
     * Coroutines started here are not tied to any caller's lifecycle and are not cancelled when
     * the caller goes away.
     */
    private val scope: CoroutineScope = GlobalScope

    /**
     * The page is passed on unchanged with a size of 20, and a failure is reported with
     * ErrorPlace.List.
     */
    fun loadFeatures(page: Int) {
        scope.launch {
            when (val result = lifestyleRepository.getFeatures(page, 20)) {
                is Result.Success -> execute(
                    LifestyleAction.Features(result.value)
                )

                is Result.Failure -> execute(
                    LifestyleAction.Error(
                        result.cause,
                        LifestyleAction.ErrorPlace.List
                    )
                )
            }
        }
    }

    /**
     * lastArticleId is passed through as the point the next batch starts from. categoryId is
     * copied into the ListItems action next to the result, so observers can tell which category
     * the items belong to.
     */
    fun loadListItems(categoryId: LifestyleCategoryId, lastArticleId: Int) {
        scope.launch {
            when (val result = lifestyleRepository.getListItems(categoryId, lastArticleId, 20)) {
                is Result.Success -> execute(
                    LifestyleAction.ListItems(categoryId, result.value)
                )

                is Result.Failure -> execute(
                    LifestyleAction.Error(
                        result.cause,
                        LifestyleAction.ErrorPlace.List
                    )
                )
            }
        }
    }

    fun updateAllCategories() {
        scope.launch {
            when (val result = lifestyleRepository.getAllCategories(20)) {
                is Result.Success -> execute(
                    LifestyleAction.Categories(result.value)
                )

                is Result.Failure -> execute(
                    LifestyleAction.Error(result.cause, LifestyleAction.ErrorPlace.List)
                )
            }
        }
    }

    /**
     * This is the only method that reports failures with ErrorPlace.Detail; the others use
     * ErrorPlace.List.
     */
    fun updateDetailItem(articleId: Int) {
        scope.launch {
            when (val result = lifestyleRepository.getDetailItem(articleId = articleId)) {
                is Result.Success -> execute(
                    LifestyleAction.Detail(result.value)
                )

                is Result.Failure -> execute(
                    LifestyleAction.Error(result.cause, LifestyleAction.ErrorPlace.Detail)
                )
            }
        }
    }

    fun updateTopItem() {
        scope.launch {
            when (val result = lifestyleRepository.getTopItem(20)) {
                is Result.Success -> execute(
                    LifestyleAction.TopItem(result.value)
                )

                is Result.Failure -> execute(
                    LifestyleAction.Error(result.cause, LifestyleAction.ErrorPlace.List)
                )
            }
        }
    }
}
