/*
 * Builds the top LazyColumn as a function over LazyListScope, declaring rows in a fixed order.
 * That order is an optional MtBanner, the header, a top spacer, either the list items or an empty
 * message, a bottom spacer, and an optional loading row. Each row hands drawing to the small
 * content and action classes, which bind the constructor callbacks to that row's data.
 */
package com.m3.app.android.feature.braviro.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.braviro.model.BraviRoListItem
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.feature.braviro.R
import app.article.view.CustomizeAreaCard
import app.news.thumbnail.ThumbnailUrlBuilder
import com.m3.app.android.feature.common.compose.modifier.onAppear

internal class TopLazyColumnContent(
    private val uiState: BraviRoTopUiState,
    private val onMtBannerClick: (MtBanner) -> Unit,
    private val onMtBannerDetailClick: (MtBanner) -> Unit,
    private val hapticFeedback: State<Int>,
    private val onRetry: () -> Unit,
    private val onItemClick: (BraviRoListItem) -> Unit,
    private val onRankedItemClick: (BraviRoListItem) -> Unit,
    private val itemFormatter: ThumbnailUrlBuilder,
    private val onCustomizeAreaClick: (CustomizeArea) -> Unit,
    private val onCustomizeAreaAppear: (CustomizeArea) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * with(scope) lets item and items be called as LazyListScope members; invoke only declares
     * rows, and their content runs later as they are composed.
     */
    override fun invoke(scope: LazyListScope) { with(scope) {
        // A null mtBanner skips the row. The key includes groupId, so a banner from a different
        // group gets a new row identity.
        uiState.mtBanner?.let { banner ->
            item(
                key = "MtBanner:${banner.groupId}",
                contentType = "MtBanner",
            ) {
                MtBannerContent(
                    banner = banner,
                    onBannerClick = onMtBannerClick,
                    onBannerDetailClick = onMtBannerDetailClick,
                    hapticFeedback = hapticFeedback,
                )(this)
            }
        }

        // Fixed keys from BraviRoTopItemKey keep these rows stable across recompositions
        // and scroll restoration.
        item(
            key = com.m3.app.android.feature.braviro.top.BraviRoListItem.HeaderItem.KEY,
            contentType = com.m3.app.android.feature.braviro.top.BraviRoListItem.HeaderItem.TYPE,
        ) {
            // A new HeaderColumnContent is made each time this row composes and is given the item
            // scope as this.
            HeaderColumnContent(
                uiState = uiState,
                onRetry = onRetry,
            )(this)
        }

        // The package-qualified BraviRoListItem names this package's key holder. The unqualified
        // name is imported as the domain model, so the prefix can't be dropped.
        item(
            key = com.m3.app.android.feature.braviro.top.BraviRoListItem.ListTopSpacerItem.KEY,
            contentType = com.m3.app.android.feature.braviro.top.BraviRoListItem.ListTopSpacerItem.TYPE,
        ) {
            Spacer(modifier = Modifier.height(8.dp))
        }

        when {
            // Exactly one of the item list or the empty message is declared. With empty listItems,
            // no banner and no loading, the rows are header, spacer, empty text and spacer.
            uiState.listItems.isNotEmpty() -> {
                // Keys and content types come from toDisplayModel. Compose requires keys to be
                // unique within a list, so two items mapping to one key would fail.
                items(
                    items = uiState.listItems,
                    key = { listItem ->
                        listItem.toDisplayModel().key
                    },
                    contentType = { listItem -> listItem.toDisplayModel().type },
                ) { listItem ->
                    when (listItem) {
                        is TopListItem.CustomizeArea -> {
                            // A click goes through CustomizeAreaSelectAction to
                            // onCustomizeAreaClick. Appearing goes through onAppear and
                            // CustomizeAreaAlternateAction to onCustomizeAreaAppear.
                            CustomizeAreaCard(
                                customizeArea = listItem.customizeArea,
                                onClick = CustomizeAreaSelectAction(onCustomizeAreaClick, listItem),
                                modifier = Modifier.onAppear(
                                    hapticFeedback.value,
                                    CustomizeAreaAlternateAction(onCustomizeAreaAppear, listItem),
                                ),
                            )
                        }
                        is TopListItem.Item -> {
                            // Plain items pass a null rank, which sets them apart from ranking
                            // rows that use the same view.
                            BraviRoItemView(
                                item = listItem.item,
                                rank = null,
                                urlConverter = itemFormatter,
                                onClick = ItemSelectAction(onItemClick, listItem),
                            )
                        }
                        is TopListItem.RankingItem -> {
                            // Ranking rows pass their rank and route clicks to onRankedItemClick
                            // instead of onItemClick.
                            BraviRoItemView(
                                item = listItem.item,
                                rank = listItem.rank,
                                urlConverter = itemFormatter,
                                onClick = RankedItemSelectAction(onRankedItemClick, listItem),
                            )
                        }
                    }
                }
            }
            else -> {
                // Shown only when listItems is empty, under its own fixed key.
                item(
                    key = com.m3.app.android.feature.braviro.top.BraviRoListItem.EmptyItem.KEY,
                    contentType = com.m3.app.android.feature.braviro.top.BraviRoListItem.EmptyItem.TYPE,
                ) {
                    Text(
                        text = stringResource(R.string.storageDigest_empty),
                        style = MaterialTheme.typography.body2,
                    )
                }
            }
        }

        // The bottom spacer is declared in both cases, after either the list or the empty message.
        item(
            key = com.m3.app.android.feature.braviro.top.BraviRoListItem.ListBottomSpacerItem.KEY,
            contentType = com.m3.app.android.feature.braviro.top.BraviRoListItem.ListBottomSpacerItem.TYPE,
        ) {
            Spacer(modifier = Modifier.height(8.dp))
        }

        // The loading row is an empty full-width Box placed last, below the bottom spacer, only
        // while isAdditionalLoading is true.
        if (uiState.isAdditionalLoading) {
            item(
                key = com.m3.app.android.feature.braviro.top.BraviRoListItem.AdditionalLoadingItem.KEY,
                contentType = com.m3.app.android.feature.braviro.top.BraviRoListItem.AdditionalLoadingItem.TYPE,
            ) { Box(modifier = Modifier.fillMaxWidth()) }
        }
    } }
}
