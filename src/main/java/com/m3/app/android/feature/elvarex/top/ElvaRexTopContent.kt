/*
 * Fills a LazyList with the top screen's rows from one ElvaRexTopUiState snapshot, in a fixed
 * order: an optional in-house banner, the category header, a top spacer, then either an empty
 * message or one row per list item, a bottom spacer, and a loading row while more items load.
 * Callbacks are passed straight through to the row composables. The shared composeScope integer is
 * read for the banner's and the items' appearance handling.
 */
package com.m3.app.android.feature.elvarex.top

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import app.article.view.InHouseBanner
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.elvarex.R
import app.article.view.IconMessage
import components.LabeledCheckbox
import app.article.view.TitledSection
import app.ui.ColoredDivider

/**
 * State is a fixed val, so each new state needs a new instance to change the rows.
 */
internal class ElvaRexTopContent(
    private val state: ElvaRexTopUiState,
    private val onArticleClick: (com.m3.app.android.domain.customizearea.InHouseBanner) -> Unit,
    private val onBannerClick: (com.m3.app.android.domain.customizearea.InHouseBanner) -> Unit,
    private val composeScope: MutableIntState,
    private val onRetry: () -> Unit,
    private val onRankingClick: (ElvaRexListItem.Article) -> Unit,
    private val onWriterClick: (ElvaRexListItem.Writer) -> Unit,
    private val onCustomizeAreaClick: (CustomizeArea) -> Unit,
    private val onCustomizeAreaSelect: (CustomizeArea) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Each item call registers one row, so the order of calls here is the on-screen order.
     */
    override fun invoke(lazyListScope: LazyListScope): Unit =
        with(lazyListScope) {
            // ALL.記事上部に表示
            state.inHouseBanner?.let { banner ->
                item(
                    key = "InHouseBanner:${banner.groupId}",
                    contentType = "InHouseBanner",
                ) {
                    // The key embeds groupId so banners of different groups get distinct keys.
                    // Taps go to onBannerClick, while the onAppear block reports the same banner
                    // through onArticleClick, keyed by the current composeScope value.
                    InHouseBanner(
                        inHouseBanner = banner,
                        onClick = { onBannerClick(banner) },
                        modifier = Modifier.onAppear(this@ElvaRexTopContent.composeScope.intValue) {
                            onArticleClick(banner)
                        },
                    )
                }
            }
            item(
                key = ElvaRexTopListItem.Header.key,
                contentType = ElvaRexTopListItem.Header.type,
            ) {
                // Only the Writer category gets the following-only checkbox and the divider under
                // the title.
                val isWriterList = (state.selectedCategoryId == ElvaRexCategoryId.Writer)
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // カテゴリ名+フォロー中フィルター
                    TitledSection(
                        title = state.categoryTitle,
                        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
                    ) {
                        if (isWriterList) {
                            // checked mirrors state.isWriterListFollowingOnly. A toggle only calls
                            // onRetry and discards the new Boolean, so the box changes only when a
                            // new state arrives.
                            LabeledCheckbox(
                                checked = state.isWriterListFollowingOnly,
                                onCheckedChange = { onRetry() },
                                text = stringResource(R.string.members_media_following_writer),
                            )
                        }
                    }
                    if (isWriterList) {
                        ColoredDivider()
                    }
                }
            }
            // The fixed spacer and loading rows use shared lambdas from ElvaRexTopComposables.
            item(
                key = ElvaRexTopListItem.ListTopSpacer.key,
                contentType = ElvaRexTopListItem.ListTopSpacer.type,
                content = ElvaRexTopComposables.TopSpacerLambda,
            )
            // An empty list yields a single Empty row, and the bottom spacer and loading row below
            // are still added.
            if (state.listItems.isEmpty()) {
                item(
                    key = ElvaRexTopListItem.Empty.key,
                    contentType = ElvaRexTopListItem.Empty.type,
                ) {
                    // Example: Saved shows the no-saved-article text, Writer shows no-writer, and
                    // every other category shows the generic no-article text.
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
                // Key and content type come from toUiListItem on each index. LazyList rejects
                // duplicate keys, so those keys must be unique across listItems.
                items(
                    count = state.listItems.size,
                    key = { index -> state.listItems[index].toUiListItem().key },
                    contentType = { index -> state.listItems[index].toUiListItem().type },
                ) { index ->
                    ElvaRexItemContent(
                        items = state.listItems,
                        index = index,
                        uiState = state,
                        onClickArticleItem = onRankingClick,
                        onClickWriterItem = onWriterClick,
                        onAppearCustomizeArea = onCustomizeAreaSelect,
                        onClickCustomizeArea = onCustomizeAreaClick,
                        onAppearKey = this@ElvaRexTopContent.composeScope,
                    )
                }
            }
            // The bottom spacer comes after the items, so a loading row, when present, is the last
            // row.
            item(
                key = ElvaRexTopListItem.ListBottomSpacer.key,
                contentType = ElvaRexTopListItem.ListBottomSpacer.type,
                content = ElvaRexTopComposables.BottomSpacerLambda,
            )
            // isAdditionalLoading adds the loading row whether or not listItems is empty.
            if (state.isAdditionalLoading) {
                item(
                    key = ElvaRexTopListItem.AdditionalLoading.key,
                    contentType = ElvaRexTopListItem.AdditionalLoading.type,
                    content = ElvaRexTopComposables.LoadingLambda,
                )
            }
        }
}
