package com.m3.app.android.domain.pharmacistcommunity

import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategory
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId
import pharmacist.community.PharmacistCommunityAdditionalItems

/**
 * What PharmacistCommunityActionCreator dispatches: all categories, one more page of a category,
 * or a failure with the screen part it belongs to.
 */
sealed class PharmacistCommunityAction : Action {
    data class CategoriesLoaded(val categories: List<PharmacistCommunityCategory>) : PharmacistCommunityAction()

    data class CategoryToggled(
        val categoryId: PharmacistCommunityCategoryId,
        val additionalItems: PharmacistCommunityAdditionalItems,
    ) : PharmacistCommunityAction()

    data class ActionError(
        val error: AppException,
        val location: ErrorLocation,
    ) : PharmacistCommunityAction()

    enum class ErrorLocation {
        List,
    }
}
