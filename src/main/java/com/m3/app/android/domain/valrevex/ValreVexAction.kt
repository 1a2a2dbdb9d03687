package com.m3.app.android.domain.valrevex

import app.result.Action
import app.velnotro.ValreVexAdditionalListItems
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valrevex.model.ValreVexCategory
import com.m3.app.android.domain.valrevex.model.ValreVexCategoryId

/**
 * What ValreVexActionCreator dispatches: all categories, one more page of a category's items (with
 * the page number it was asked for), or a failure with the screen part it belongs to.
 */
sealed class ValreVexAction : Action {
    data class ListLoadedAction(val categories: List<ValreVexCategory>) : ValreVexAction()

    data class ItemsLoadedAction(
        val categoryId: ValreVexCategoryId,
        val pageNum: Int,
        val additional: ValreVexAdditionalListItems,
    ) : ValreVexAction()

    data class FailureAction(
        val exception: AppException,
        val location: ErrorLocation,
    ) : ValreVexAction()

    enum class ErrorLocation {
        List,
    }
}
