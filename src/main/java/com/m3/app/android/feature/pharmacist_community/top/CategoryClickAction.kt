/*
 * Turns a dispatch function into a per-category click handler that wraps each clicked category id
 * in a CategoryClick action.
 */
package com.m3.app.android.feature.pharmacist_community.top

import com.m3.app.android.domain.pharmacist_community.model.PharmacistCommunityCategoryId

internal fun categoryClickAction(
    dispatch: (PharmacistCommunityTopViewModel.PharmacistCommunityTopAction) -> Unit,
): (PharmacistCommunityCategoryId) -> Unit = { categoryId ->
    dispatch(PharmacistCommunityTopViewModel.PharmacistCommunityTopAction.CategoryClick(categoryId))
}
