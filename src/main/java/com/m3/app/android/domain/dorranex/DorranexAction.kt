/*
 * Each action is an immutable data class or object extending Action, so a receiver matches on the
 * sealed type and reads its payload. Category pages are keyed by DorranexCategoryId, MR message
 * lists by a plain String mrId, and message details by the typed DorranexMrId and
 * DorranexMessageBodyId. Failures arrive as LoadFailed, whose ErrorLocation tells which screen
 * part the AppException belongs to.
 */
package com.m3.app.android.domain.dorranex

import app.dorranex.convert.DorranexDetailItem
import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.dorranex.model.DorranexAdditionalListItems
import com.m3.app.android.domain.dorranex.model.DorranexCategory
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.dorranex.model.DorranexMrMessageListItems
import com.m3.app.android.domain.dorranex.model.DorranexRegisterResponse

/**
 * What DorranexActionCreator dispatches: loaded categories, pages, MR message lists and message
 * details, register results, a message marked read, where a link leads, or a failure with the
 * screen part it belongs to.
 */
sealed class DorranexAction : Action {
    data class DorranexCategoriesLoaded(val categories: List<DorranexCategory>) : DorranexAction()

    /**
     * Pairs a page of items with the category it belongs to, so a receiver can place it under that
     * category.
     */
    data class AdditionalListItemsLoaded(
        val categoryId: DorranexCategoryId,
        val listItems: DorranexAdditionalListItems,
    ) : DorranexAction()

    data class MrMessageListLoaded(
        val mrId: String,
        val listItems: DorranexMrMessageListItems,
    ) : DorranexAction()

    /**
     * Has the same fields as MrMessageListLoaded, so only the action type tells the two apart.
     */
    data class MrMessageListAdditionalLoaded(
        val mrId: String,
        val listItems: DorranexMrMessageListItems,
    ) : DorranexAction()

    data class MessageDetailLoaded(
        val mrId: DorranexMrId,
        val messageBodyId: DorranexMessageBodyId,
        val detail: DorranexDetailItem,
    ) : DorranexAction()

    data class MrRegistered(val response: DorranexRegisterResponse) : DorranexAction()

    /**
     * Has no payload: a data object has a single instance, and its toString is its name.
     */
    data object RegisterAllMrRequested : DorranexAction()

    /** A message was opened, so lists holding it mark it read. */
    data class DorranexRefreshAction(
        val mrId: String,
        val messageBodyId: String,
    ) : DorranexAction()

    data class Navigate(val destination: DeepLinkDestination) : DorranexAction()

    data class LoadFailed(
        val cause: AppException,
        val location: ErrorLocation,
    ) : DorranexAction()

    enum class ErrorLocation {
        List,
        Detail,
        MrMessageList,
        RegisterMr,
        RegisterAllMr,
    }
}
