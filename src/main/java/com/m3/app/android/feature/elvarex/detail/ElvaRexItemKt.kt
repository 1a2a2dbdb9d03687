/*
 * Renders one article-detail block as a Compose column: a writer row with thumbnail, title,
 * subtitle and follow button, an optional description, then a paged list of related articles,
 * followed by optional customize-area and in-house banner cards. All data arrives through the
 * ElvaRexArticle and nullable card parameters, and every click or appearance is passed up through
 * the callbacks, so the only local state is the saved count of related articles to show. That
 * count starts at zero and grows by five per tap on the show-more row, and the loop clamps it to
 * the list size before indexing.
 */
package com.m3.app.android.feature.elvarex.detail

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import appear.onAppear
import article.RelatedArticle
import app.ui.button.ActionButton
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.elvarex.model.ElvaRexArticle
import com.m3.app.android.domain.elvarex.model.ElvaRexSeriesType
import com.m3.app.android.feature.elvarex.R
import designsystem.LocalAppColors
import kotlin.math.min
import theme.subText
import app.article.view.CustomizeAreaCard
import widget.InHouseBannerCard
import widget.loadImage

@Composable
fun ElvaRexItem(
    item: ElvaRexArticle,
    inHouseBanner: InHouseBanner?,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    customizeArea: CustomizeArea?,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickWriter: () -> Unit,
    onClickFollow: () -> Unit,
    onClickRelatedArticle: (RelatedArticle) -> Unit
) {
    // Number of related articles currently shown
    var MaxSize by rememberSaveable {
        mutableIntStateOf(0)
    }
    // The outer column holds the padded content column plus the two full-width cards, so those
    // cards are not inset by the 8dp horizontal padding.
    Column(modifier = Modifier
        .background(Color.White, shape = RectangleShape)

        ) {
        Column(
            modifier = Modifier.padding(horizontal = 8.dp)
        ) {
            Divider(color = Color(0xFFAEADAD), thickness = 1.dp)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClickWriter)
                    .padding(start = 0.dp, top = 8.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The thumbnail is drawn only when a URI exists; with none, the text column begins
                // at the row's left edge.
                item.thumbnailUri?.let { imageUrl ->
                    loadImage(imageUrl, modifier = Modifier.size(72.dp).clip(CircleShape))
                }
                // Weight 1f gives the text column all width the thumbnail and button leave,
                // keeping the follow button at the end while a long title ellipsizes on its single
                // line.
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    // Hiển thị title (Tiêu đề chính)
                    Text(
                        text = item.title,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 1.25.em,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // The spacer sits inside the let, so the 8dp gap appears only when a subtitle
                    // is present.
                    item.subtitle?.let { subtitle ->

                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = subtitle, color = MaterialTheme.colors.subText,
                            fontSize = 12.sp,
                            lineHeight = 1.5.em,
                        )

                    }
                }
                // The follow state comes from the article and the tap is only forwarded, so the
                // button changes only when the caller supplies an updated item.
                ActionButton(
                    isFollowing = item.isFollowing,
                    onClickFollow
                )
            }
            // The description is optional and gets 8dp padding on all sides, separate from the
            // writer row above.
            item.description?.let { subtitle ->

                Text(
                    text = subtitle, color = MaterialTheme.colors.subText,
                    fontSize = 14.sp,
                    lineHeight = 1.25.em,

                    modifier = Modifier.padding(8.dp)
                )

            }
            val list = item.relatedArticles

            // With an empty list the header is hidden, the loop below runs zero times and the
            // show-more row is skipped because 0 < 0 is false.
            if (list.isNotEmpty()) {
                // IntrinsicSize.Min makes the row as tall as its text, so the accent spacer's
                // fillMaxHeight matches the header height instead of growing without bound.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .background(color = Color(0xFFE9E6E6), shape = RectangleShape),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Accent bar on the left of the header
                    Spacer(
                        modifier = Modifier
                            .width(8.dp)
                            .background(color = LocalAppColors.current.accent, shape = RectangleShape)
                            .fillMaxHeight()
                    )
                    Text(

                        text = if (item.seriesType == ElvaRexSeriesType.Series) {
                            // For series articles the header is a formatted resource that takes
                            // seriesName as its argument; any other series type gets a fixed
                            // resource with no argument.
                            stringResource(2131886791, item.seriesName)
                        } else {
                            stringResource(2131886801)
                        },
                        modifier = Modifier.padding(start = 8.dp, top = 4.dp, bottom = 4.dp),
                        color = LocalAppColors.current.accent,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 1.5.em,
                    )

                }
            }

            // Clamping keeps list[i] in range once the shown count passes the list size, e.g. 12
            // items after three taps gives min(15, 12) = 12.
            val LoadSize = min(MaxSize, list.size)

            for (i in 0 until LoadSize) {
                val relatedArticle = list[i]
                // Each branch draws its row type and then a thin divider, so every shown entry is
                // separated from the next.
                when (relatedArticle) {
                    is RelatedArticle.Feature -> {
                        ArticleItem(
                            relatedArticle, {
                                onClickRelatedArticle(relatedArticle)
                            }
                        )
                        Divider(thickness = 0.5.dp)
                    }

                    is RelatedArticle.Series -> {
                        // Series entries are numbered from the end of the list
                        val order = list.size - i
                        // The number counts every entry, not only Series ones: with 12 items,
                        // index 0 shows 12 and index 11 shows 1, even if Feature entries are mixed
                        // in.
                        NumberedArticleItem(
                            relatedArticle,
                            order,
                            { onClickRelatedArticle(relatedArticle) }
                        )
                        Divider(thickness = 0.5.dp)
                    }
                }
            }

            // Reveals more related articles
            if (MaxSize < list.size) {
                // Each tap raises the count by five and recomposes the loop; once the count
                // reaches or passes the list size, this row disappears, e.g. 12 items hide it
                // after the third tap at 15.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { MaxSize += 5 })
                    .height(80.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(2131886799),
                        color = MaterialTheme.colors.subText,
                        fontSize = 14.sp,
                        lineHeight = 1.5.em,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The arrow has no content description, so accessibility services treat it as
                    // decoration beside the text.
                    Image(
                        painter = painterResource(id = R.drawable.arrow_down),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }

            }
        }

        // The card appears only when a customize area is given; onAppear reports it for display
        // tracking and the click passes the same object up.
        customizeArea?.let {
            Divider(thickness = 0.5.dp)
            CustomizeAreaCard(
                customizeArea,
                modifier = Modifier.onAppear { onAppearCustomizeArea(customizeArea) },
                onCustomizeAreaClick = { onClickCustomizeArea(customizeArea) },
                showBorder = true,
            )
        }
        // The banner follows the same pattern below the customize area, so when both exist the
        // customize area always comes first.
        inHouseBanner?.let {
            Divider(thickness = 0.5.dp)
            InHouseBannerCard(
                inHouseBanner,
                modifier = Modifier.onAppear { onAppearInHouseBanner(inHouseBanner) },
                onInHouseBannerClick = { onClickInHouseBanner(inHouseBanner) }
            )
        }

    }


}
