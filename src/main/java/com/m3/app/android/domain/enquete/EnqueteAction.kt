/*
 * Declares the three actions for the enquete lists: one fetched page of items for a category with
 * its page number, a complete category list, and a failure whose AppException is exposed through
 * ErrorRequest.
 */
package com.m3.app.android.domain.enquete

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.enquete.model.EnqueteCategory
import com.m3.app.android.domain.enquete.model.EnqueteCategoryId
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import app.result.Action
import app.result.ErrorRequest

sealed class EnqueteAction : Action {
    data class AddAdditionalListItems(
        val categoryId: EnqueteCategoryId,
        val page: Int,
        val items: List<EnqueteListItem>
    ) : EnqueteAction()

    data class UpdateAllCategories(val payload: List<EnqueteCategory>) : EnqueteAction()

    data class Error(override val error: AppException) : EnqueteAction(), ErrorRequest
}
