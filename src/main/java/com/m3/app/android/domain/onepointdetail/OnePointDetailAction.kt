/*
 * Detail, list page, category, read-status and navigation results each arrive as their own action,
 * keyed by plain Int ids or typed category ids; ErrorReceived tells whether the list or the detail
 * failed.
 */
package com.m3.app.android.domain.onepointdetail

import app.onepointdetail.model.OnePointDetailAdditionalListItems
import app.onepointdetail.model.OnePointDetailDetailItem
import app.onepointdetail.model.OnePointDetailReadStatus
import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategory
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId

/**
 * What OnePointDetailActionCreator dispatches. Names follow the creator: DetailCached carries a
 * loaded detail, ClearError the enquete banner (null when there is none), Selected all
 * categories, ShowInfo the read status.
 */
sealed class OnePointDetailAction : Action {
    /**
     * Identifies the item by a bare Int id.
     */
    data class MarkAsRead(val id: Int) : OnePointDetailAction()

    /**
     * Pairs the loaded detail with the Int id it was loaded for, so a handler can store it under
     * that id.
     */
    data class DetailCached(
        val eDetailId: Int,
        val onePointDetail: OnePointDetailDetailItem,
    ) : OnePointDetailAction()

    /**
     * A null banner is a valid payload here and does not signal a failure.
     */
    data class ClearError(val onePointDetail: OnePointDetailEnqueteBanner?) : OnePointDetailAction()

    /**
     * Carries one more page of list items for the given category, not a detail.
     */
    data class DetailLoaded(
        val categoryId: OnePointDetailCategoryId,
        val additional: OnePointDetailAdditionalListItems,
    ) : OnePointDetailAction()

    /**
     * Carries the full category list.
     */
    data class Selected(val categories: List<OnePointDetailCategory>) : OnePointDetailAction()

    /**
     * Carries the read status as loaded.
     */
    data class ShowInfo(val info: OnePointDetailReadStatus) : OnePointDetailAction()

    /**
     * Carries where a tapped item leads.
     */
    data class Navigate(val destination: DeepLinkDestination) : OnePointDetailAction()

    data class ErrorReceived(
        val error: AppException,
        val location: ErrorLocation,
    ) : OnePointDetailAction()

    enum class ErrorLocation {
        /**
         * Only two places can fail, so a failure is shown either on the list or on the detail.
         */
        List,
        Detail,
    }
}
