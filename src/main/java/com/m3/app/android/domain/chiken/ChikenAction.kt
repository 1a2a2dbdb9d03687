package com.m3.app.android.domain.chiken

import app.result.Action
import com.m3.app.android.domain.chiken.model.ChikenCategory
import com.m3.app.android.domain.common.AppException

/**
 * What ChikenActionCreator dispatches: the loaded categories, or a failure with the screen part it
 * belongs to.
 */
sealed class ChikenAction : Action {
    data class CategoriesLoaded(val categories: List<ChikenCategory>) : ChikenAction()

    data class Error(
        val location: ErrorLocation,
        val exception: AppException,
    ) : ChikenAction()

    enum class ErrorLocation {
        List,
    }
}
