package com.m3.app.android.domain.braviro

import app.braviro.BraviRoAdditionalListItems
import app.braviro.BraviRoDetailItem
import app.result.Action
import app.result.ErrorRequest
import com.m3.app.android.domain.braviro.model.BraviRoCategory
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import com.m3.app.android.domain.common.AppException

/**
 * What BraviRoActionCreator dispatches and BraviRoStore reduces.
 */
sealed class BraviRoAction : Action {
    data class CategoriesLoaded(val categories: List<BraviRoCategory>) : BraviRoAction()

    data class AdditionalItemsLoaded(
        val categoryId: BraviRoCategoryId,
        val additionalItems: BraviRoAdditionalListItems,
    ) : BraviRoAction()

    data class DetailLoaded(val detail: BraviRoDetailItem) : BraviRoAction()

    data class ReplyPosted(val topicId: Int) : BraviRoAction()

    /**
     * A failure with the screen part it came from. Its kind says which store flow reports it: list
     * and detail loads are fetch failures; of a posted reply, the conference validation errors
     * (nickname or message length) are validation failures and anything else is unknown.
     */
    data class ActionError(
        override val error: AppException,
        val location: ErrorLocation,
    ) : BraviRoAction(), ErrorRequest {
        val kind: ErrorKind
            get() = when {
                location != ErrorLocation.PostReply -> ErrorKind.FETCH
                error is AppException.Conference.Validation -> ErrorKind.VALIDATION
                else -> ErrorKind.UNKNOWN
            }
    }

    enum class ErrorLocation {
        List,
        Detail,
        PostReply,
    }

    enum class ErrorKind {
        FETCH,
        VALIDATION,
        UNKNOWN,
    }
}
