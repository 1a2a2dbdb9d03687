/*
 * Each action carries just the payload its handler needs, and Error pairs an AppException with the
 * part of the message screens that failed: the list, the detail, or the MSL registration.
 */
package com.m3.app.android.domain.obrivio

import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.obrivio.model.ObrivioAdditionalListItems
import com.m3.app.android.domain.obrivio.model.ObrivioCategory
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailItem
import com.m3.app.android.domain.obrivio.model.ObrivioListItem

/**
 * What ObrivioActionCreator dispatches. Names follow the creator: ClearAction replaces all
 * categories, ObrivioLoadAction marks a message read, ClearErrorAction follows a bulk MSL
 * registration, LoadAction carries where a link leads.
 */
sealed class ObrivioAction : Action {
    data class ClearAction(val items: List<ObrivioCategory>) : ObrivioAction()

    /**
     * The message body is identified by a raw String here, not by the typed ObrivioMessageBodyId.
     */
    data class ObrivioLoadAction(val messageBodyId: String) : ObrivioAction()

    /**
     * Carries one more page for a single category, keyed by that category's id.
     */
    data class LoadAdditionalItems(
        val categoryId: ObrivioCategoryId,
        val additionalItems: ObrivioAdditionalListItems,
    ) : ObrivioAction()

    /**
     * Keeps the body id String beside the detail, because the detail's own messageBodyId may be
     * null.
     */
    data class LoadDetailItem(
        val messageBodyId: String,
        val detail: ObrivioDetailItem,
    ) : ObrivioAction()

    data object ClearErrorAction : ObrivioAction()

    /**
     * Carries the whole list message, so its handler has the MSL and company data at hand.
     */
    data class RegisterMsl(val message: ObrivioListItem.Message) : ObrivioAction()

    data class LoadAction(val value: DeepLinkDestination) : ObrivioAction()

    data class Error(
        val exception: AppException,
        val location: ErrorLocation,
    ) : ObrivioAction()

    enum class ErrorLocation {
        /**
         * The RegisterMsl entry is the place a failure happened and is a different thing from the
         * RegisterMsl action class.
         */
        List,
        Detail,
        RegisterMsl,
    }
}
