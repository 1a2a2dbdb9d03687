package com.m3.app.android.feature.braviro.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.X_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.braviro.model.BraviRoListItem
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.feature.braviro.R
import modifiers.appear
import thumbnail.ThumbnailUrlFormatter

/**
 * Builds the whole top list in a fixed order: banner, header, spacer, rows or empty text, spacer,
 * loading row.
 */
internal class TopLazyColumnContent(
    private val uiState: BraviRoTopUiState,
    private val onMtBannerClick: (MtBanner) -> Unit,
    private val onMtBannerDetailClick: (MtBanner) -> Unit,
    private val hapticFeedback: X_2,
    private val onRetry: () -> Unit,
    private val onItemClick: (BraviRoListItem) -> Unit,
    private val onRankedItemClick: (BraviRoListItem) -> Unit,
    private val itemFormatter: ThumbnailUrlFormatter,
    private val onCustomizeAreaClick: (CustomizeArea) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) { with(scope) {
        // The banner row exists only when a banner is present; its key includes the banner id so a
        // new banner gets a fresh slot.
        uiState.mtBanner?.let { banner ->
            item(
                key = "MtBanner:${banner.id}",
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
            key = BraviRoTopItemKey.Header.key,
            contentType = BraviRoTopItemKey.Header.contentType,
        ) {
            HeaderColumnContent(
                uiState = uiState,
                onRetry = onRetry,
            )(this)
        }

        item(
            key = BraviRoTopItemKey.TopSpacer.key,
            contentType = BraviRoTopItemKey.TopSpacer.contentType,
        ) {
            Spacer(modifier = Modifier.height(8.dp))
        }

        when {
            // Either the rows or the single empty-text item is emitted, never both.
            uiState.listItems.isNotEmpty() -> {
                // Item and ranking keys are prefixed so the same id can appear once in each kind
                // without a duplicate-key crash; two rows of one kind with the same id would still
                // collide.
                items(
                    items = uiState.listItems,
                    key = { listItem ->
                        when (listItem) {
                            is TopListItem.CustomizeArea -> listItem.key
                            is TopListItem.Item -> "Item:${listItem.item.id}"
                            is TopListItem.RankingItem -> "RankingItem:${listItem.item.id}"
                        }
                    },
                    contentType = { listItem -> listItem::class.simpleName },
                ) { listItem ->
                    when (listItem) {
                        is TopListItem.CustomizeArea -> {
                            // Click and appear both call onCustomizeAreaClick with the same area,
                            // so the handler cannot tell them apart by argument.
                            CustomizeAreaContent(
                                customizeArea = listItem.customizeArea,
                                onClick = CustomizeAreaSelectAction(onCustomizeAreaClick, listItem),
                                modifier = Modifier.appear(
                                    hapticFeedback.value,
                                    CustomizeAreaAlternateAction(onCustomizeAreaClick, listItem),
                                ),
                            )
                        }
                        is TopListItem.Item -> {
                            BraviRoListContent(
                                item = listItem.item,
                                formatter = itemFormatter,
                                onClick = ItemSelectAction(onItemClick, listItem),
                            )
                        }
                        is TopListItem.RankingItem -> {
                            // Same content as a plain item, plus the rank passed through
                            // unchanged.
                            BraviRoListContent(
                                item = listItem.item,
                                rank = listItem.rank,
                                formatter = itemFormatter,
                                onClick = RankedItemSelectAction(onRankedItemClick, listItem),
                            )
                        }
                    }
                }
            }
            else -> {
                item(
                    key = BraviRoTopItemKey.Empty.key,
                    contentType = BraviRoTopItemKey.Empty.contentType,
                ) {
                    Text(
                        text = stringResource(R.string.storageDigest_empty),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }

        item(
            key = BraviRoTopItemKey.BottomSpacer.key,
            contentType = BraviRoTopItemKey.BottomSpacer.contentType,
        ) {
            Spacer(modifier = Modifier.height(8.dp))
        }

        // The loading row is an empty full-width box placed last, so it shows at the very end of
        // the list.
        if (uiState.isAdditionalLoading) {
            item(
                key = BraviRoTopItemKey.Loading.key,
                contentType = BraviRoTopItemKey.Loading.contentType,
            ) { Box(modifier = Modifier.fillMaxWidth()) }
        }
    } }
}
