package com.m3.app.android.domain.m2plus

import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.m2plus.model.M2PlusCategory
import m2plusmodel.SearchFilter

/**
 * What M2PlusActionCreator dispatches: all categories, one page of a search, the clearing of the
 * search result, or a failure with the screen part it belongs to.
 */
sealed class M2PlusAction : Action {
    data class CategoriesLoadedAction(val categories: List<M2PlusCategory>) : M2PlusAction()

    data class SearchResultAction(val filter: SearchFilter) : M2PlusAction()

    data object ClearSearchAction : M2PlusAction()

    data class ErrorAction(
        val exception: AppException,
        val location: ErrorLocation,
    ) : M2PlusAction()

    enum class ErrorLocation {
        List,
        Search,
    }
}
