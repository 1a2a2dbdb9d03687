package com.m3.app.android.domain.mitaro

import app.mitaro.MitaRoAdditionalListItems
import app.mitaro.MitaRoDetailItem
import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.mitaro.model.MitaRoCategory
import com.m3.app.android.domain.mitaro.model.MitaRoCategoryId

/**
 * What MitaRoActionCreator dispatches: all categories, one more page of a category, an article's
 * detail, or a failure with the screen it belongs to.
 */
sealed class MitaRoAction : Action {
    data class CategoriesLoaded(val categories: List<MitaRoCategory>) : MitaRoAction()

    data class AdditionalItemsLoaded(
        val categoryId: MitaRoCategoryId,
        val items: MitaRoAdditionalListItems,
    ) : MitaRoAction()

    data class DetailLoaded(val item: MitaRoDetailItem) : MitaRoAction()

    data class LoadFailed(
        val error: AppException,
        val location: ErrorLocation,
    ) : MitaRoAction()

    enum class ErrorLocation {
        List,
        Detail,
    }
}
