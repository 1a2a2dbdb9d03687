/*
 * Defines the closed set of ElvaRex actions, each carrying the data for one state change. Update
 * cases replace categories, article or writer details, writer lists or a writer's follow flag. Add
 * cases append paged rows to one category. The four ErrorOccurred cases also implement
 * ErrorRequest, so each exposes an AppException, and they are split by area: list, detail, writer
 * detail and follow.
 */
package com.m3.app.android.domain.elvarex

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.elvarex.model.ElvaRexAdditionalListItems
import com.m3.app.android.domain.elvarex.model.ElvaRexAdditionalWriterListItems
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexCategory
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterDetailItem
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import app.result.Action
import app.result.ErrorRequest

sealed class ElvaRexAction : Action {
    data class UpdateAllCategories(
        val categories: List<ElvaRexCategory>
    ) : ElvaRexAction()

    /**
     * Carries the whole category list together with updateId, the one category this update is
     * aimed at.
     */
    data class UpdateSpecificCategory(
        val categories: List<ElvaRexCategory>,
        val updateId: ElvaRexCategoryId
    ) : ElvaRexAction()

    /**
     * page says which page of the category these items are; the unread variant below carries no
     * page.
     */
    data class AddAdditionalListItems(
        val categoryId: ElvaRexCategoryId,
        val page: Int,
        val items: ElvaRexAdditionalListItems
    ) : ElvaRexAction()

    /**
     * Writer list paging carries its page number and the writer category the rows belong to.
     */
    data class AddAdditionalWriterListItems(
        val categoryId: ElvaRexCategoryId,
        val page: Int,
        val items: ElvaRexAdditionalWriterListItems
    ) : ElvaRexAction()

    /**
     * No page number here because unread articles are fetched by the id of a preceding article
     * (getUnreadListItems) rather than by page.
     */
    data class AddAdditionalUnreadArticleListItems(
        val categoryId: ElvaRexCategoryId,
        val items: ElvaRexAdditionalListItems,
    ) : ElvaRexAction()

    data class UpdateDetailItem(
        val articleId: ElvaRexArticleId,
        val item: ElvaRexArticle
    ) : ElvaRexAction()

    data class UpdateWriterDetailItem(
        val writerId: ElvaRexWriterId,
        val item: ElvaRexWriterDetailItem
    ) : ElvaRexAction()

    /**
     * isFollowingOnly records whether the rows were fetched for followed writers only, the same
     * flag getWriterListItems takes.
     */
    data class UpdateWriterListCategory(
        val categoryId: ElvaRexCategoryId,
        val items: ElvaRexAdditionalWriterListItems,
        val isFollowingOnly: Boolean
    ) : ElvaRexAction()

    /**
     * Holds the writer's new follow state, true for following.
     */
    data class UpdateWriterFollowStatus(
        val writerId: ElvaRexWriterId,
        val isFollowing: Boolean
    ) : ElvaRexAction()

    data class ReadArticle(val articleId: ElvaRexArticleId) : ElvaRexAction()

    /**
     * The error cases differ only in where the failure happened; each hands its AppException on
     * through ErrorRequest.
     */
    data class ErrorOccurredOnList(override val error: AppException) : ElvaRexAction(),
        ErrorRequest

    data class ErrorOccurredOnDetail(override val error: AppException) : ElvaRexAction(),
        ErrorRequest

    data class ErrorOccurredOnWriterDetail(override val error: AppException) :
        ElvaRexAction(), ErrorRequest

    data class ErrorOccurredOnFollow(override val error: AppException) :
        ElvaRexAction(), ErrorRequest
}
