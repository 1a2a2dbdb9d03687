/*
 * Actions that carry a first search result, an extra page or an error, which
 * ValvaRoSearchResultStore uses to replace, extend or report its result.
 */
package com.m3.app.android.domain.valvaro

import com.m3.app.android.domain.common.AppException
import app.result.Action
import app.result.ErrorRequest
import app.pharmacist.search.ValvaRoSearchResultAdditionalListItems
import app.pharmacist.search.ValvaRoSearchResultItem

/**
 * Actions for the search result screen, forwarded to subscribers by
 * ValvaRoSearchResultStore.
 */
sealed class ValvaRoSearchResultAction : Action {
    data class UpdateSearchResultItem(
        val item: ValvaRoSearchResultItem,
    ) : ValvaRoSearchResultAction()

    /**
     * page is matched against the stored nextPageNum, and a mismatch discards the items.
     */
    data class UpdateSearchResultAdditionalListItems(
        val items: ValvaRoSearchResultAdditionalListItems,
        val page: Int,
    ) : ValvaRoSearchResultAction()

    /**
     * Routed to the store's events flow and leaves the state unchanged.
     */
    data class Error(override val error: AppException) : ErrorRequest, ValvaRoSearchResultAction()
}
