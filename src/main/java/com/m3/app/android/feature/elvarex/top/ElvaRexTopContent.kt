package com.m3.app.android.feature.elvarex.top

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutFunction
import com.m3.app.android.feature.discover.top.DiscoverTopMapper
import com.m3.app.android.feature.elvarex.R
import app.article.view.IconMessage
import components.InHouseBanner
import components.LabeledCheckbox
import app.article.view.TitledSection
import app.ui.ColoredDivider

/**
 * Works as a lambda passed where a LazyListScope builder is expected; each invoke emits the rows
 * in a fixed order: optional banner, header, top spacer, list or empty message, bottom spacer,
 * optional loading row.
 */
internal class ElvaRexTopContent(
    private val state: ElvaRexTopUiState,
    private val onArticleClick: (com.m3.app.android.domain.customizearea.InHouseBanner) -> Unit,
    private val onBannerClick: (com.m3.app.android.domain.customizearea.InHouseBanner) -> Unit,
    private val composeScope: State<Int>,
    private val onRetry: () -> Unit,
    private val onRankingClick: (ElvaRexListItem.Article) -> Unit,
    private val onWriterClick: (ElvaRexListItem.Writer) -> Unit,
    private val onCustomizeAreaClick: (CustomizeArea) -> Unit,
    private val onCustomizeAreaSelect: (CustomizeArea) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope): Unit =
        with(lazyListScope) {
            // ALL.記事上部に表示
            state.inHouseBanner?.let { banner ->
                item(
                    key = "InHouseBanner:${banner.groupId}",
                    contentType = "InHouseBanner",
                ) {
                    // The key includes the banner group id, so a banner from another group is
                    // treated as a new row and its saved state is not reused.
                    InHouseBanner(
                        data = banner,
                        onLinkClick = { onBannerClick(banner) },
                        modifier = Modifier.onImpression(this@ElvaRexTopContent.composeScope.value) {
                            onArticleClick(banner)
                        },
                    )
                }
            }
            item(
                key = ElvaRexTopContentItem.HeaderState.key,
                contentType = ElvaRexTopContentItem.HeaderState.type,
            ) {
                // The following-only checkbox and the divider under the header both depend on this
                // flag, so they always appear and disappear together.
                val isWriterList = (state.selectedCategoryId == ElvaRexCategoryId.Writer)
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // カテゴリ名+フォロー中フィルター
                    TitledSection(
                        title = state.categoryTitle,
                        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
                    ) {
                        if (isWriterList) {
                            // The checkbox does not set a value itself: any change calls onRetry,
                            // and the checked state shown comes from
                            // state.isWriterListFollowingOnly alone.
                            LabeledCheckbox(
                                checked = state.isWriterListFollowingOnly,
                                onCheckedChange = { onRetry() },
                                text = stringResource(R.string.members_media_following_writer),
                                null,
                            )
                        }
                    }
                    if (isWriterList) {
                        ColoredDivider()
                    }
                }
            }
            item(
                key = ElvaRexTopContentItem.ListTopSpacerState.key,
                contentType = ElvaRexTopContentItem.ListTopSpacerState.type,
                content = ElvaRexTopComposables.TopSpacerLambda,
            )
            // The empty message replaces the rows only when listItems is empty; the spacers and
            // the loading row are still emitted, so paging can still show its indicator.
            if (state.listItems.isEmpty()) {
                item(
                    key = ElvaRexTopContentItem.EmptyState.key,
                    contentType = ElvaRexTopContentItem.EmptyState.type,
                ) {
                    // Saved and Writer have their own empty messages; every other category id
                    // falls through to the general no-article text.
                    val textRes =
                        when (state.selectedCategoryId) {
                            ElvaRexCategoryId.Saved ->
                                R.string.members_media_no_saved_article
                            ElvaRexCategoryId.Writer ->
                                R.string.members_media_no_writer
                            else -> R.string.members_media_no_article
                        }
                    IconMessage(
                        icon = ElvaRexTopComposables.IconLambda,
                        message = stringResource(textRes),
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 40.dp),
                    )
                }
            } else {
                // Every item key must be unique within the list, and a duplicate key makes
                // LazyColumn throw, so the key function must give distinct values for every entry
                // of listItems.
                items(
                    items = state.listItems,
                    key = DiscoverTopMapper(12),
                    contentType = SortShortcutFunction(23),
                ) { item ->
                    ElvaRexTopItemBody(
                        item = item,
                        state = state,
                        onRankingClick = onRankingClick,
                        onWriterClick = onWriterClick,
                        onCustomizeAreaClick = onCustomizeAreaClick,
                        onCustomizeAreaSelect = onCustomizeAreaSelect,
                        composeScope = this@ElvaRexTopContent.composeScope,
                    )
                }
            }
            item(
                key = ElvaRexTopContentItem.ListBottomSpacerState.key,
                contentType = ElvaRexTopContentItem.ListBottomSpacerState.type,
                content = ElvaRexTopComposables.BottomSpacerLambda,
            )
            // Placed after the bottom spacer so the loading row is the last row in the list.
            if (state.isAdditionalLoading) {
                item(
                    key = ElvaRexTopContentItem.AdditionalLoadingState.key,
                    contentType = ElvaRexTopContentItem.AdditionalLoadingState.type,
                    content = ElvaRexTopComposables.LoadingLambda,
                )
            }
        }
}
