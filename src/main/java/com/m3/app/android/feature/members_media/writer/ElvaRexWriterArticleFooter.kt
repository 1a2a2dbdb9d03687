/*
 * Renders the block under a writer's article: a header bar, a list of that writer's articles that
 * grows in steps through a read-more row, and an optional customize area at the bottom. The number
 * of visible articles is the only state this code keeps, and the list, the read-more row and its
 * click handler all read it. Article clicks, read-more taps, and both the appearance and clicks of
 * the customize area are passed out through the callbacks. The caller supplies the articles and
 * decides what each event does.
 */
package com.m3.app.android.feature.members_media.writer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.elvarex.model.ElvaRexArticle2
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.members_media.R

/**
 * The items are shown in the order given, and an empty list leaves only the header visible.
 */
@Composable
fun ElvaRexWriterArticleFooter(
    items: List<ElvaRexArticle2>,
    customizeArea: CustomizeArea?,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickItem: (item: ElvaRexArticle2) -> Unit,
    onClickReadMore: () -> Unit
) {
    // rememberSaveable keeps the visible count across recomposition and saved-state restoration,
    // so the list does not shrink back to 5 after the user has expanded it.
    val visibleArticleNum = rememberSaveable { mutableIntStateOf(5) }

    Column(
        modifier = Modifier
            .background(color = Color.White)
            .padding(top = 8.dp)
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 8.dp)
        ) {
            // ヘッダ
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .background(Color(0xFFE9E6E6)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The accent bar has no height of its own; fillMaxHeight works because the Row's
                // IntrinsicSize.Min height sizes the Row to the text, so the bar matches the
                // title's height.
                Spacer(
                    modifier = Modifier
                        .width(8.dp)
                        .background(MaterialTheme.colors.onSurface)
                        .fillMaxHeight()
                )
                Text(
                    text = stringResource(R.string.member_media_writer_list_header_writer_article_list),
                    modifier = Modifier.padding(start = 8.dp, top = 4.dp, bottom = 4.dp),
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 16.sp
                )
            }

            // minOf keeps the index inside the list when there are fewer items than the visible
            // count. For example, with 3 items and a count of 5 this draws indices 0 to 2, and
            // with 12 items it draws indices 0 to 4.
            for (idx in 0 until minOf(visibleArticleNum.intValue, items.size)) {
                ElvaRexArticleItem(
                    item = items[idx],
                    onClick = {
                        onClickItem(items[idx])
                    }
                )
                Divider(
                    thickness = 0.5.dp
                )
            }

            // The read-more row appears only while some items are hidden. With 12 items, the first
            // 5 show. One tap raises the count to 25, so all 12 render and this row disappears.
            if (items.size > visibleArticleNum.intValue) {
                // The count is raised before onClickReadMore runs, and the callback receives no
                // arguments. A caller that needs to know how many articles are visible must track
                // that itself.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            onClick = {
                                visibleArticleNum.intValue = visibleArticleNum.intValue + 20
                                onClickReadMore()
                            }
                        )
                        .height(80.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.member_media_writer_list_more),
                        color = MaterialTheme.colors.getSecondaryColor(),
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_down),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
        }

        // The customize area and the divider above it are drawn only when an area is supplied;
        // with null, the footer ends after the article list.
        if (customizeArea != null) {
            Divider(
                thickness = 0.5.dp
            )
            CustomizeArea(
                customizeArea,
                {
                    onClickCustomizeArea(customizeArea)
                },
                Modifier
                    .onAppear { onAppearCustomizeArea(customizeArea) },
                padding = true
            )
        }
    }
}
