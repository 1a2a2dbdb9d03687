/*
 * Renders one row of the top screen's list in Compose, choosing the view by row type. Article and
 * ranking rows go to ElvaRexItem, writer rows to ItemCard and customize-area rows to
 * CustomizeAreaCard. Each row is followed by an indented divider. The caller supplies the click
 * and appear callbacks, and each row wraps them in remembered objects.
 */
package com.m3.app.android.feature.elvarex.top

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.article.view.CustomizeAreaCard
import app.ui.ColoredDivider
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.feature.common.compose.modifier.onAppear

/**
 * Takes the whole list plus an index rather than the row itself. onAppearKey is only read here.
 */
@Composable
@Suppress("LongParameterList")
internal fun ElvaRexItemContent(
    items: List<ElvaRexTopItem>,
    index: Int,
    uiState: ElvaRexTopUiState,
    onClickArticleItem: (ElvaRexListItem.Article) -> Unit,
    onClickWriterItem: (ElvaRexListItem.Writer) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onAppearKey: MutableIntState
) {
    // Throws IndexOutOfBoundsException when index falls outside 0 until items.size.
    val item = items[index]
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        when (item) {
            is ElvaRexTopItem.ArticleItem -> {
                // Keyed on both the callback and the row, so the onClick object keeps its identity
                // across recompositions until either one changes.
                val rememberedOnClick = remember(key1 = onClickArticleItem, key2 = item) {
                    ArticleClickAction(onClickArticleItem, item)
                }
                // The unread indicator shows only while the Unread tab is selected; plain articles
                // pass a null rank.
                ElvaRexItem(
                    item = item.item,
                    showIndicator = uiState.selectedCategoryId == ElvaRexCategoryId.Unread,
                    rank = null,
                    onClick = rememberedOnClick
                )
            }

            is ElvaRexTopItem.RankingArticleItem -> {
                // Ranking rows pass their rank and never show the unread indicator.
                val rememberedOnClick = remember(key1 = onClickArticleItem, key2 = item) {
                    RankingArticleClickAction(onClickArticleItem, item)
                }
                ElvaRexItem(
                    item = item.item,
                    showIndicator = false,
                    rank = item.rank,
                    onClick = rememberedOnClick
                )
            }

            is ElvaRexTopItem.WriterItem -> {
                // Same keying as the article rows, so a new click object is built only when the
                // callback or the writer row changes.
                val rememberedOnClick = remember(key1 = onClickWriterItem, key2 = item) {
                    WriterClickAction(onClickWriterItem, item)
                }
                ItemCard(
                    item = item.item,
                    onClick = rememberedOnClick
                )
            }

            is ElvaRexTopItem.CustomizeAreaItem -> {
                // Both lambdas capture item, so they are rebuilt when the row or the callback
                // changes.
                val rememberedOnAppear = remember(key1 = onAppearCustomizeArea, key2 = item) {
                    { onAppearCustomizeArea(item.customizeArea) }
                }
                val rememberedOnClickCustomizeArea = remember(key1 = onClickCustomizeArea, key2 = item) {
                    { onClickCustomizeArea(item.customizeArea) }
                }
                // The modifier's key is the current onAppearKey value, so a new value gives the
                // same card a new appear key.
                CustomizeAreaCard(
                    customizeArea = item.customizeArea,
                    modifier = Modifier.onAppear(
                        key = onAppearKey.intValue,
                        onAppear = rememberedOnAppear
                    ),
                    onClick = rememberedOnClickCustomizeArea
                )
            }
        }

        // Drawn after every row type, customize areas included, with a 16dp start inset.
        ColoredDivider(
            modifier = Modifier.padding(start = 16.dp)
        )
    }
}
