/*
 * Renders the prize-club top screen as one scrolling column of four sections, in order:
 * recommended prizes, recently exchanged prizes, category groups and special features, followed by
 * a bottom spacer. Each section reads one nullable list from the model. Null draws placeholder
 * rows, an empty list draws nothing, and a filled list draws its header image and items. Each
 * click becomes a CyteVanTopViewModel event passed to dispatch, so the caller owns all handling
 * and also supplies the scroll state.
 */
package com.m3.app.android.feature.point_club.top.prize_list_category

import D5.PrizeListCategoryModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.point_club.top.CyteVanTopViewModel
import com.m3.app.android.feature.point_club.top.common.prizeList
import com.m3.app.android.feature.point_club.top.common.prizeListPlaceholder

@Composable
fun PrizeListCategory(
    prizeListCategory: PrizeListCategoryModel,
    dispatch: (CyteVanTopViewModel.Event) -> Unit,
    lazyListState: LazyListState
) {
    // The caller owns lazyListState, so it can read or drive the scroll position. Every key in
    // this column carries a section prefix, which keeps items from different sections from
    // clashing.
    LazyColumn(
        state = lazyListState
    ) {
        // Headers stay visible while loading (null) and are hidden only for empty lists
        if (prizeListCategory.recommendedPrizes?.isEmpty() != true) {
            item(key = "recommendedPrizesHeader") {
                Image(
                    painter = painterResource(id = R.drawable.point_club_top_recommended_featured),
                    contentDescription = null
                )
            }
        }
        // The elvis branch runs only when the list is null, because let on a non-null list returns
        // Unit rather than null. An empty list therefore gets neither real items nor a
        // placeholder.
        prizeListCategory.recommendedPrizes?.let { prizes ->
            prizeList(
                prizeList = prizes,
                key = { chunked -> "recommendedPrizesPrizes:" + chunked.joinToString(",") { it.id.value.toString() } },
                dispatchClickPrize = {
                    dispatch(
                        CyteVanTopViewModel.Event.ClickRecommendedPrize(prize = it)
                    )
                }
            )
        } ?: prizeListPlaceholder("recommendedPrizes:placeholder")

        if (prizeListCategory.recentlyExchangedPrizes?.isEmpty() != true) {
            item(key = "recentlyExchangedPrizesHeader") {
                Image(
                    painter = painterResource(id = R.drawable.point_club_top_recently_featured),
                    contentDescription = null
                )
            }
        }
        // This follows the same null, empty and filled rules as the recommended section, but
        // clicks send the recently-exchanged event instead.
        prizeListCategory.recentlyExchangedPrizes?.let { prizes ->
            prizeList(
                prizeList = prizes,
                key = { chunked -> "recentlyExchangedPrizesPrizes:" + chunked.joinToString(",") { it.id.value.toString() } },
                dispatchClickPrize = {
                    dispatch(
                        CyteVanTopViewModel.Event.ClickRecentlyExchangedPrize(prize = it)
                    )
                }
            )
        } ?: prizeListPlaceholder("recentlyExchangedPrizes:placeholder")

        if (prizeListCategory.prizeCategoryGroups?.isEmpty() != true) {
            item(key = "prizeCategoryGroupsHeader") {
                Image(
                    painter = painterResource(id = R.drawable.point_club_top_category_featured),
                    contentDescription = null
                )
            }
        }
        // Each group becomes one lazy item keyed by its id. Group ids must be distinct, because
        // LazyColumn does not allow two items with the same key.
        prizeListCategory.prizeCategoryGroups?.let { groups ->
            items(
                items = groups,
                key = { group ->
                    "prizeCategoryGroups:" + group.id.value
                },
            ) { group ->
                PrizeCategoryGroupItem(
                    prizeCategoryGroup = group,
                    dispatchClickPrizeCategory = {
                        dispatch(
                            CyteVanTopViewModel.Event.ClickPrizeCategory(prizeCategory = it)
                        )
                    },
                    modifier = Modifier.padding(start = 16.dp)
                )
                // The spacer is emitted inside the same item as its group, so the gap scrolls and
                // recycles together with that group.
                Spacer(modifier = Modifier.height(10.dp))
            }
        } ?: items(
            count = 5,
            key = { index -> "prizeCategoryGroups:placeholder:" + index.toString() }
        ) {
            PrizeCategoryGroupItem(
                prizeCategoryGroup = null,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .fillParentMaxWidth()
            )
            Spacer(modifier = Modifier.height(10.dp))
        }

        if (prizeListCategory.specialFeatures?.isEmpty() != true) {
            item(key = "specialFeaturesHeader") {
                Image(
                    painter = painterResource(id = R.drawable.point_club_top_special_featured),
                    contentDescription = null
                )
            }
        }
        prizeListCategory.specialFeatures?.let { specialFeatures ->
            val chunks = specialFeatures.chunked(2)
            // Row keys join the feature ids with commas, so a pair with ids "a" and "b" is keyed
            // "specialFeatures:a,b".
            items(
                items = chunks,
                key = { chunked -> "specialFeatures:" + chunked.joinToString(",") { it.id } }
            ) { chunk ->
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    modifier = Modifier.padding(start = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Each feature in a row gets weight 1, so two features split the row's width
                    // equally after the 10dp gap.
                    chunk.forEach { feature ->
                        SpecialFeatureItem(
                            imageUrl = feature.imageUri,
                            onClick = {
                                dispatch(
                                    CyteVanTopViewModel.Event.ClickSpecialFeature(
                                        specialFeature = feature
                                    )
                                )
                            },
                            modifier = Modifier.weight(1f)
                        )
                    }
                    // Keeps a lone last feature at half width
                    if (chunk.size % 2 == 1) {
                        // The spacer takes the empty slot's weight, so a single feature keeps the
                        // same width it would have in a pair.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        } ?: items(
            count = 4,
            key = { index -> "specialFeatures:placeholder:" + index.toString() }
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.padding(start = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                SpecialFeatureItem(
                    imageUrl = null,
                    onClick = {},
                    modifier = Modifier.weight(1f)
                )
                SpecialFeatureItem(
                    imageUrl = null,
                    onClick = {},
                    modifier = Modifier.weight(1f)
                )
            }
        }
        item(
            key = "bottomSpacer"
        ) {
            // This adds 120dp of empty scroll space after the last section.
            Spacer(modifier = Modifier.height(120.dp))
        }
    }
}
