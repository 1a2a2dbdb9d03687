package com.m3.app.android.domain.community

import app.community.ui.CommunityAdditionalListItems
import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.community.model.CommunityCategory
import com.m3.app.android.domain.community.model.CommunityCategoryId

/**
 * What CommunityActionCreator dispatches and CommunityStore applies.
 */
sealed class CommunityAction : Action {
    data class CategoriesLoaded(val categories: List<CommunityCategory>) : CommunityAction()

    data class AdditionalListItemsLoaded(
        val categoryId: CommunityCategoryId,
        val additionalItems: CommunityAdditionalListItems,
    ) : CommunityAction()

    data class ErrorOccurred(
        val error: AppException,
        val location: ErrorLocation,
    ) : CommunityAction()

    enum class ErrorLocation {
        List,
    }
}
