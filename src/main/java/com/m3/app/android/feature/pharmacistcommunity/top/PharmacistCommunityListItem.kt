/*
 * Renders one row of the pharmacist community top list by branching on the sealed
 * PharmacistCommunityTopListItem type. Taps on every row kind reach the caller through an action
 * object built from the handler and the row. Plain and ranked entries share PharmacistItemCard:
 * the plain entry passes null for the rank, and the ranked one passes its own rank.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityListItem

/**
 * One row of the pharmacist community list: a banner or customize area (each reporting once that
 * it came into view), or a thread card, ranked on the ranking category.
 */
@Composable
fun PharmacistCommunityListItem(
    listItem: PharmacistCommunityTopListItem,
    onClickListItem: (PharmacistCommunityListItem) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickRankingListItem: (PharmacistCommunityListItem, Int) -> Unit,
) {
    // Covers all four subclasses of the sealed row type, so a new row kind needs its own branch
    // here.
    when (listItem) {
        is PharmacistCommunityTopListItem.InHouseBannerItem -> {
            // The banner component receives onAppear and decides when it fires. The customize area
            // below reports from its own effect instead.
            com.m3.app.android.feature.common.compose.component.InHouseBanner(
                inHouseBanner = listItem.inHouseBanner,
                onClick = InHouseBannerTapAction(onClickInHouseBanner, listItem),
                onAppear = { onAppearInHouseBanner(listItem.inHouseBanner) },
            )
        }

        is PharmacistCommunityTopListItem.CustomizeAreaItem -> {
            // Keyed on the row's key, so the appear callback runs when this branch enters
            // composition and again only if the key changes. Recomposition with the same key does
            // not repeat it.
            LaunchedEffect(listItem.key) {
                onAppearCustomizeArea(listItem.customizeArea)
            }
            // The click action wraps both the handler and the row, so the tap reports this row's
            // customize area.
            com.m3.app.android.feature.common.compose.component.CustomizeArea(
                customizeArea = listItem.customizeArea,
                onClick = CustomizeAreaClickAction(onClickCustomizeArea, listItem),
            )
        }

        is PharmacistCommunityTopListItem.PharmacistItemEntry ->
            PharmacistItemCard(listItem.item, null, PharmacistItemClickAction(onClickListItem, listItem))

        is PharmacistCommunityTopListItem.RankingItemEntry ->
            PharmacistItemCard(listItem.item, listItem.rank, ItemClickAction(onClickRankingListItem, listItem))
    }
}
