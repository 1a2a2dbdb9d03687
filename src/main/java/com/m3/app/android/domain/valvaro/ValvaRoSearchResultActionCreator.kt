/*
 * Loads paged search results for a given condition and order, and dispatches either an update
 * action or an error action for each request. The class is its own coroutine scope: every request
 * runs on the injected dispatcher under one supervisor job, so a failed request does not cancel
 * the others. The first page and each later page use separate repository calls, and both ask for
 * twenty items.
 */
package com.m3.app.android.domain.valvaro

import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.valvaro.model.ValvaRoPscId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchResultOrder
import com.m3.app.android.domain.util.Dispatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ValvaRoSearchResultActionCreator(
    dispatcher: Dispatcher,
    private val repository: ValvaRoRepository,
    private val coroutineDispatcher: CoroutineDispatcher
): DispatchingUseCase<ValvaRoSearchResultAction>(dispatcher), CoroutineScope {
    /**
     * This job is the parent of every launched request, so cancelling it stops all pending loads.
     */
    val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcher + job

    fun loadSearchResultItem(
        pscId: ValvaRoPscId?,
        order: ValvaRoSearchResultOrder,
        searchCondition: ValvaRoSearchCondition
    ) {
        launch {
            when (val result = repository.getSearchPositions(
                pscId = pscId,
                order = order,
                searchCondition = searchCondition,
                pageSize = PER_PAGE
            )) {
                is Result.Success -> execute(ValvaRoSearchResultAction.UpdateSearchResultItem(result.value))
                is Result.Failure -> execute(ValvaRoSearchResultAction.Error(result.cause))
            }
        }
    }

    /**
     * Unlike the first-page load, this requires a non-null pscId. It passes the page into the
     * action so the receiver knows which page the items belong to.
     */
    fun loadAdditionalSearchResultItem(
        pscId: ValvaRoPscId,
        order: ValvaRoSearchResultOrder,
        page: Int,
        searchCondition: ValvaRoSearchCondition
    ) {
        launch {
            when (val result = repository.getAdditionalSearchPositions(
                pscId = pscId,
                order = order,
                page = page,
                searchCondition = searchCondition,
                pageSize = PER_PAGE,
            )) {
                is Result.Success -> execute(ValvaRoSearchResultAction.UpdateSearchResultAdditionalListItems(result.value, page))
                is Result.Failure -> execute(ValvaRoSearchResultAction.Error(result.cause))
            }
        }
    }

    companion object {
        private const val PER_PAGE = 20
    }
}
