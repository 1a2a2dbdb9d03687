/*
 * Defines the messages sent through the dispatcher for the article list and detail screens: data
 * updates that the store folds into its state, and two error carriers that implement ErrorRequest.
 */
package com.m3.app.android.domain.elravel

import app.result.Action
import app.result.ErrorRequest
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elravel.model.ElraVelCategory
import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import elravel.model.ElraVelAdditionalListItems
import elravel.model.ElraVelDetailItem

// ElraVelAction: Action type for "elravel page".
sealed class ElraVelAction : Action {
    data class UpdateAllCategories(val categories: List<ElraVelCategory>) : ElraVelAction()
    data class UpdateDetailItem(val articleId: ElraVelArticleId, val item: ElraVelDetailItem) : ElraVelAction()
    /**
     * page must equal the category's nextPageNum for the store to append these items; otherwise
     * the action changes nothing.
     */
    data class AddAdditionalListItems(
        val categoryId: ElraVelCategoryId,
        val page: Int,
        val items: ElraVelAdditionalListItems
    ) : ElraVelAction()

    data class ErrorOccurredOnList(override val error: AppException) : ElraVelAction(), ErrorRequest
    data class ErrorOccurredOnDetail(override val error: AppException) : ElraVelAction(), ErrorRequest
}
