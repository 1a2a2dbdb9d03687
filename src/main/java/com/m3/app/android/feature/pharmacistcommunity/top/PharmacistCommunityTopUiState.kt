/*
 * Holds everything the top screen shows: category chips and title, list rows, refresh and paging
 * flags, a saved list position and the FAB flag. Every field defaults to an empty, off or null
 * value.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import com.m3.app.android.feature.common.compose.component.CategoryChip
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId

data class PharmacistCommunityTopUiState internal constructor(
    val categoryControllerItems: List<CategoryChip<PharmacistCommunityCategoryId>> = emptyList(),
    val categoryTitle: String = "",
    val isRefreshing: Boolean = false,
    val listItems: List<PharmacistCommunityTopListItem> = emptyList(),
    val listPosition: Pair<Int, Int>? = null,
    val selectedCategoryId: PharmacistCommunityCategoryId? = null,
    val isAdditionalLoading: Boolean = false,
    /** The new-thread button shows once a category is shown. */
    val isDisplayFab: Boolean = false,
)
