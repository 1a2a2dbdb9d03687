/*
 * Builds composable lambdas for two top screens, each wrapping its screen content in a
 * CategoryTabLayout fed with the state's categoryControllerItems and a tab-selection callback. The
 * returned lambda captures the state and callbacks given at call time, so showing newer state
 * needs a fresh lambda. Both functions pass their arguments through unchanged.
 */
package com.m3.app.android.feature.braviro.top

import androidx.compose.runtime.Composable
import category.CategoryTabLayout
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import com.m3.app.android.domain.braviro.model.BraviRoListItem
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityListItem
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopContent
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopUiState
import app.news.thumbnail.ThumbnailUrlBuilder

/**
 * Holds no state; its functions only close over their arguments.
 */
internal object BraviRoTopLambda {
    /**
     * Returns a lambda that renders the category tabs with BraviRoTopContent as tab
     * content; choosing a tab is passed to onCategorySelected, and the shown content follows
     * uiState.
     */
    internal fun braviRoTopContent(
        uiState: BraviRoTopUiState,
        onCategorySelected: (BraviRoCategoryId) -> Unit,
        onRefresh: () -> Unit,
        onReload: () -> Unit,
        onScrolled: (Int, Int) -> Unit,
        onCustomizeAreaClick: (MtBanner) -> Unit,
        onCustomizeAreaEdit: (MtBanner) -> Unit,
        onEditClick: () -> Unit,
        onCardSelected: (CustomizeArea) -> Unit,
        onCardMoved: (CustomizeArea) -> Unit,
        thumbnailUrlBuilder: ThumbnailUrlBuilder,
        onDigestClick: (BraviRoListItem) -> Unit,
    ): @Composable () -> Unit = {
        CategoryTabLayout(
            uiState.categoryControllerItems,
            onCategorySelected,
        ) {
            // Each callback is forwarded under the same name. BraviRoTopContent uses
            // thumbnailUrlBuilder only for the digest list of non-Favorites categories.
            BraviRoTopContent(
                uiState = uiState,
                onRefresh = onRefresh,
                onReload = onReload,
                onScrolled = onScrolled,
                onCustomizeAreaClick = onCustomizeAreaClick,
                onCustomizeAreaEdit = onCustomizeAreaEdit,
                onEditClick = onEditClick,
                onCardSelected = onCardSelected,
                onCardMoved = onCardMoved,
                thumbnailUrlBuilder = thumbnailUrlBuilder,
                onDigestClick = onDigestClick,
            )
        }
    }

    /**
     * Same shape as braviRoTopContent, with PharmacistCommunityTopContent as the tab content. It
     * takes no thumbnail builder. Item clicks arrive through onItemClick and through
     * onItemPositionClick, which carries an Int with the item.
     */
    internal fun pharmacistCommunityTopContent(
        state: PharmacistCommunityTopUiState,
        onCategorySelected: (PharmacistCommunityCategoryId) -> Unit,
        onRefresh: () -> Unit,
        onReload: () -> Unit,
        onScrolled: (Int, Int) -> Unit,
        onCustomizeAreaClick: (MtBanner) -> Unit,
        onCustomizeAreaEdit: (MtBanner) -> Unit,
        onCardSelected: (CustomizeArea) -> Unit,
        onCardMoved: (CustomizeArea) -> Unit,
        onEditClick: () -> Unit,
        onItemClick: (PharmacistCommunityListItem) -> Unit,
        onItemPositionClick: (PharmacistCommunityListItem, Int) -> Unit,
    ): @Composable () -> Unit = {
        CategoryTabLayout(
            state.categoryControllerItems,
            onCategorySelected,
        ) {
            // Arguments are passed by name, so the order here, which differs from the parameter
            // list, has no effect.
            PharmacistCommunityTopContent(
                onRefresh = onRefresh,
                uiState = state,
                onReload = onReload,
                onScrolled = onScrolled,
                onCustomizeAreaClick = onCustomizeAreaClick,
                onCustomizeAreaEdit = onCustomizeAreaEdit,
                onCardSelected = onCardSelected,
                onCardMoved = onCardMoved,
                onEditClick = onEditClick,
                onItemClick = onItemClick,
                onItemPositionClick = onItemPositionClick,
            )
        }
    }
}
