package com.m3.app.android.domain.jalbetec

import app.pharmacist.additional.JalbeTecAdditionalListItems
import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategory
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId

/**
 * What JalbeTecActionCreator dispatches: all categories, one more page of a category's items (with
 * the page number it was asked for), or a failure with the screen part it belongs to.
 */
sealed class JalbeTecAction : Action {
    data class ShowItems(val items: List<JalbeTecCategory>) : JalbeTecAction()

    data class SelectFilter(
        val id: JalbeTecCategoryId,
        val page: Int,
        val items: JalbeTecAdditionalListItems,
    ) : JalbeTecAction()

    data class ShowError(
        val exception: AppException,
        val place: ErrorPlace,
    ) : JalbeTecAction()

    enum class ErrorPlace {
        List,
    }
}
