package com.m3.app.android.domain.ixnenix

import app.ixnenix.IxnenixAdditionalListItems
import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.ixnenix.model.IxnenixCategory
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem

/**
 * What IxnenixActionCreator dispatches: the category list, one more page of a category's items
 * (with the page it was asked for), one post for its detail, or a failure with the screen part it
 * belongs to.
 */
sealed class IxnenixAction : Action {
    data class CategoryListLoaded(val categories: List<IxnenixCategory>) : IxnenixAction()

    data class CategoryItemsLoaded(
        val categoryId: IxnenixCategoryId,
        val pageNum: Int,
        val commands: IxnenixAdditionalListItems,
    ) : IxnenixAction()

    data class DetailLoaded(
        val contentId: IxnenixContentId,
        val detail: IxnenixListItem,
    ) : IxnenixAction()

    data class IxnenixError(
        val exception: AppException,
        val location: ErrorLocation,
    ) : IxnenixAction()

    enum class ErrorLocation {
        List,
        Detail,
    }
}
