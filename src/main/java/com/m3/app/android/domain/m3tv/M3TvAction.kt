package com.m3.app.android.domain.m3tv

import app.items.model.M3TvAdditionalListItems
import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.m3tv.model.M3TvCategory
import com.m3.app.android.domain.m3tv.model.M3TvCategoryId

/**
 * What M3TvActionCreator dispatches: all categories, one more page of a category's items, where a
 * tapped item leads, or a failure with the screen part it belongs to.
 */
sealed class M3TvAction : Action {
    data class CategoriesLoaded(val categories: List<M3TvCategory>) : M3TvAction()

    data class ListItemsLoaded(
        val categoryId: M3TvCategoryId,
        val listItems: M3TvAdditionalListItems,
    ) : M3TvAction()

    data class NavigateToDetail(val destination: DeepLinkDestination) : M3TvAction()

    data class ErrorOccurred(
        val error: AppException,
        val location: ErrorLocation,
    ) : M3TvAction()

    enum class ErrorLocation {
        List,
    }
}
