/*
 * Stores the top screen's state and all of its callbacks, then renders the community list with
 * them when it is invoked with the surrounding padding.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityListItem
import content.LazyItemContent

private class PharmacistCommunityTopContent(
    private val uiState: PharmacistCommunityTopUiState,
    private val onReload: () -> Unit,
    private val onListPositionChange: (firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) -> Unit,
    private val onCustomizeAreaClick: (InHouseBanner) -> Unit,
    private val onInHouseBannerClick: (InHouseBanner) -> Unit,
    private val onCustomizeAreaAction: (CustomizeArea) -> Unit,
    private val onCustomizeAreaItemAction: (CustomizeArea) -> Unit,
    private val onAdditionalLoading: () -> Unit,
    private val onItemClick: (PharmacistCommunityListItem) -> Unit,
    private val onRankingItemClick: (PharmacistCommunityListItem, Int) -> Unit,
) : LazyItemContent {
    @Composable
    override fun invoke(padding: PaddingValues) {
        // The incoming padding becomes the list's modifier, so the list content is inset by
        // exactly those values.
        PharmacistCommunityList(
            uiState = uiState,
            onReload = onReload,
            onRememberListPosition = onListPositionChange,
            onCustomizeAreaClick = onCustomizeAreaClick,
            onInHouseBannerClick = onInHouseBannerClick,
            onCustomizeAreaAction = onCustomizeAreaAction,
            onCustomizeAreaItemAction = onCustomizeAreaItemAction,
            onAdditionalLoading = onAdditionalLoading,
            onItemClick = onItemClick,
            onRankingItemClick = onRankingItemClick,
            modifier = Modifier.padding(padding),
        )
    }
}
