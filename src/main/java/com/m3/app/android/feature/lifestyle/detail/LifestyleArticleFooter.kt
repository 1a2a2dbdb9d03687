/*
 * Builds the footer shown below a lifestyle article in one column: an optional series list, two
 * share buttons, then recommended features, a ranking, latest articles and an optional sponsored
 * customize area. LifestyleArticleFooter decides which sections appear and hands each list to its
 * own list composable. Each list composable draws one row composable per item. None of these
 * composables hold state; every click is passed upward through callback parameters with the
 * clicked item or id attached, so navigation and tracking stay with the caller. Section headers
 * share LifestyleListHeader for a common accent-bar style.
 */
package com.m3.app.android.feature.lifestyle.detail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleSeriesType
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.Rank
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.SecondaryTextColor
import com.m3.app.android.feature.common.compose.theme.borderColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.lifestyle.R
import model.ArticleTag
import model.LifestyleLatestArticle
import model.LifestyleRankingArticle
import model.LifestyleRecommendFeature
import model.LifestyleSeriesArticle

/**
 * Stacks the footer sections in a fixed order. A null series or customize area drops that section,
 * and so does an empty recommend, ranking or latest list, together with the divider above it. That
 * way no empty header or stray separator is drawn. Every callback is forwarded unchanged except
 * the series click, which also needs the series type.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun LifestyleArticleFooter(
    lifestyleSeries: ArticleTag?,
    lifestyleRecommendFeatures: List<LifestyleRecommendFeature>,
    lifestyleRankingArticles: List<LifestyleRankingArticle>,
    lifestyleLatestArticles: List<LifestyleLatestArticle>,
    customizeArea: CustomizeArea?,
    onClickSeriesItem: (LifestyleArticleId, LifestyleSeriesType) -> Unit,
    onClickRecommendItem: (LifestyleRecommendFeature) -> Unit,
    onClickFeatureListButton: () -> Unit,
    onClickRankingItem: (LifestyleRankingArticle) -> Unit,
    onClickLatestItem: (LifestyleLatestArticle) -> Unit,
    onClickSnsButton: (LifestyleSns) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
) {
    Column {
        lifestyleSeries?.let {
            // The series list reports only an article id, so it is wrapped again and paired with
            // the series' type, letting the caller tell a ranking series from a latest series.
            LifestyleSeriesList(
                lifestyleSeries = it,
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = { id -> onClickSeriesItem(LifestyleArticleId(id.value), it.type) },
            )
            // The spacer sits inside the let, so the gap before the share buttons exists only when
            // a series is shown.
            Spacer(modifier = Modifier.height(8.dp))
        }
        // Share buttons are always drawn, Twitter first, each reporting its own LifestyleSns value
        // to the shared callback.
        Row(Modifier.padding(horizontal = 16.dp)) {
            LifestyleSnsButton(LifestyleSns.Twitter) { onClickSnsButton(LifestyleSns.Twitter) }
            Spacer(modifier = Modifier.width(8.dp))
            LifestyleSnsButton(LifestyleSns.Facebook) { onClickSnsButton(LifestyleSns.Facebook) }
        }
        Spacer(modifier = Modifier.height(8.dp))
        if (lifestyleRecommendFeatures.isNotEmpty()) {
            // Thick 10dp dividers separate the major sections; each sits inside its section's
            // condition, so if all three lists are empty, no such divider is drawn.
            Divider(thickness = 10.dp)
            LifestyleRecommendList(
                recommendFeatures = lifestyleRecommendFeatures,
                onClickItem = onClickRecommendItem,
                onClickFeatureListButton = onClickFeatureListButton,
            )
        }
        if (lifestyleRankingArticles.isNotEmpty()) {
            Divider(thickness = 10.dp)
            LifestyleRankingList(
                rankingArticles = lifestyleRankingArticles,
                onClickItem = onClickRankingItem,
            )
        }
        if (lifestyleLatestArticles.isNotEmpty()) {
            Divider(thickness = 10.dp)
            LifestyleLatestList(
                latestArticles = lifestyleLatestArticles,
                onClickItem = onClickLatestItem,
            )
        }
        // The customize area is marked as sponsored and gets only a thin divider; the same
        // instance is passed to both the appear and the click callbacks.
        customizeArea?.let {
            Divider(thickness = 0.5.dp)
            CustomizeArea(
                customizeArea = it,
                onClick = { onClickCustomizeArea(it) },
                modifier = Modifier.onAppear { onAppearCustomizeArea(it) },
                hasSponsoredBadge = true,
            )
        }
    }
}

/**
 * Lists a series' articles under a header chosen by the series type. Ranking and latest types each
 * format the series name into their own string resource, and any other type leaves the header text
 * empty. Rows are numbered from 1 in list order. Thin dividers go above every row plus one after
 * the last, so n articles produce n + 1 dividers.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun LifestyleSeriesList(
    lifestyleSeries: ArticleTag,
    modifier: Modifier = Modifier,
    onClick: (LifestyleArticleId) -> Unit,
) {
    val header =
        when (lifestyleSeries.type) {
            LifestyleSeriesType.Ranking -> stringResource(R.string.lifestyle_detail_series_ranking_header, lifestyleSeries.name)
            LifestyleSeriesType.Latest -> stringResource(R.string.lifestyle_detail_series_latest_header, lifestyleSeries.name)
            else -> ""
        }
    Column(modifier) {
        Text(
            text = header,
            fontSize = 16.sp,
            fontWeight = FontWeight.x,
            lineHeight = 1.25.em,
        )
        Spacer(modifier = Modifier.height(10.dp))
        // An empty article list still draws the header, the 10dp gap and the single closing
        // divider.
        lifestyleSeries.articles.forEachIndexed { index, seriesArticle ->
            Divider(thickness = 0.5.dp)
            // number is the zero-based index plus one, so the third article is shown as 03.
            LifestyleSeriesRow(
                seriesArticle = seriesArticle,
                number = index + 1,
                onClick = { onClick(LifestyleArticleId(seriesArticle.id)) },
            )
        }
        Divider(thickness = 0.5.dp)
    }
}

/**
 * Draws one series entry: a padded number, the title with an optional date beneath it, and an
 * optional 112 by 64 dp thumbnail at the end. Because clickable comes before padding, the 10dp
 * vertical padding is part of the touch area.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun LifestyleSeriesRow(
    seriesArticle: LifestyleSeriesArticle,
    number: Int,
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .clickable(onClick = onClick)
                .padding(vertical = 10.dp)
                .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // The number is centered vertically while the rest of the row is top-aligned. %02d pads to
        // at least two digits: 7 becomes 07, 12 stays 12 and 100 prints as 100.
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = "%02d".format(number),
            color = SecondaryTextColor,
            fontSize = 14.sp,
            lineHeight = 1.em,
        )
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1F) gives the text column the width left after the number and the image, so a
        // long title wraps instead of pushing the thumbnail out of the row.
        Column(Modifier.weight(1F)) {
            Text(
                text = seriesArticle.title,
                fontSize = 14.sp,
                fontWeight = FontWeight.x,
                lineHeight = 1.25.em,
            )
            // Without a date neither the date text nor its 4dp spacer is added, so the title alone
            // sets the column height.
            seriesArticle.date?.let {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = DateTimeUtils.format(it, DateTimeUtils.Format.yMde),
                    color = SecondaryTextColor,
                    fontSize = 10.sp,
                    lineHeight = 1.em,
                )
            }
        }
        // No spacer precedes the thumbnail, so it sits directly against the text column.
        seriesArticle.imageUri?.let {
            NetworkImage(
                url = it,
                modifier =
                    Modifier
                        .size(width = 112.dp, height = 64.dp)
                        .clip(RoundedCornerShape(4.dp)),
            )
        }
    }
}

/**
 * A 32dp icon button whose image comes from the LifestyleSns value's iconResId; the click handler
 * is supplied by the caller rather than taken from the value.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun LifestyleSnsButton(
    lifestyleSns: LifestyleSns,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier =
            Modifier
                .size(32.dp),
    ) {
        Image(
            painter = painterResource(lifestyleSns.iconResId),
            contentDescription = null,
        )
    }
}

/**
 * Shows recommended features as a two-column grid under a header, followed by a full-width text
 * button that calls onClickFeatureListButton. chunked(2) splits the list into rows of two, with a
 * shorter final row when the count is odd; for example, five features give rows of 2, 2 and 1.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun LifestyleRecommendList(
    recommendFeatures: List<LifestyleRecommendFeature>,
    onClickItem: (LifestyleRecommendFeature) -> Unit,
    onClickFeatureListButton: () -> Unit,
) {
    Column {
        LifestyleListHeader(stringResource(R.string.lifestyle_detail_footer_recommend_header))
        Divider(thickness = 0.5.dp)
        Spacer(modifier = Modifier.height(16.dp))
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            recommendFeatures.chunked(2).forEach { recommendFeatureRow ->
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each item takes weight(1F), so two items in a row evenly split the width
                    // left after the 8dp gap.
                    recommendFeatureRow.forEach { recommendFeature ->
                        LifestyleRecommendListRow(
                            recommendFeature = recommendFeature,
                            onClick = { onClickItem(recommendFeature) },
                            modifier = Modifier.weight(1F),
                        )
                    }
                    // Keeps a single item in the last row at half width
                    if (recommendFeatureRow.size % 2 == 1) {
                        // Since chunked(2) rows hold one or two items, this branch only runs for a
                        // one-item final row; the spacer's weight equals the lone item's, so each
                        // takes half.
                        Spacer(modifier = Modifier.weight(1F))
                    }
                }
            }
        }
        // clickable precedes padding, so a tap anywhere in the full-width band, including the 24dp
        // above and below the label, triggers the button.
        Box(
            modifier =
                Modifier
                    .clickable(onClick = onClickFeatureListButton)
                    .padding(vertical = 24.dp)
                    .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.lifestyle_detail_footer_feature_list_button_label),
                lineHeight = 1.em,
            )
        }
    }
}

/**
 * One grid cell: an optional 16:9 cropped image and a title cut to two lines with an ellipsis. The
 * caller's modifier carries the row weight, and clickable is appended to it so the whole cell
 * responds.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun LifestyleRecommendListRow(
    recommendFeature: LifestyleRecommendFeature,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.clickable(onClick = onClick)) {
        // Without an image URI the cell starts with the 8dp spacer and title, so cells in one row
        // can differ in height; the row top-aligns them.
        recommendFeature.imageUri?.let {
            NetworkImage(
                url = it,
                modifier =
                    Modifier
                        .aspectRatio(ratio = 16F / 9F)
                        .clip(RoundedCornerShape(4.dp)),
                contentScale = ContentScale.Crop,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = recommendFeature.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.x,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

/**
 * Draws the ranking section. Ranks come from list position starting at 1, not from a field on the
 * article. Each row gets a thin divider above it, but none follows the last row.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun LifestyleRankingList(
    rankingArticles: List<LifestyleRankingArticle>,
    onClickItem: (LifestyleRankingArticle) -> Unit,
) {
    Column {
        LifestyleListHeader(stringResource(R.string.lifestyle_detail_footer_ranking_header))
        Column {
            rankingArticles.forEachIndexed { index, rankingArticle ->
                Divider(thickness = 0.5.dp)
                LifestyleRankingListRow(
                    rankingArticle = rankingArticle,
                    rank = index + 1,
                    onClick = { onClickItem(rankingArticle) },
                )
            }
        }
    }
}

/**
 * One ranking entry: rank badge, a title of up to two lines, an optional one-line subtitle and an
 * optional thumbnail. height(IntrinsicSize.Min) fixes the row to its content's minimum intrinsic
 * height. This lets the Rank badge's fillMaxHeight match the text column rather than the whole
 * available height.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun LifestyleRankingListRow(
    rankingArticle: LifestyleRankingArticle,
    rank: Int,
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Rank(
            rank = rank,
            modifier = Modifier.fillMaxHeight(),
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(Modifier.weight(1F)) {
            Text(
                text = rankingArticle.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.x,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // The 10dp spacer is added only with the subtitle, so a row without one is as tall as
            // its title.
            rankingArticle.subtitle?.let {
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = it,
                    color = SecondaryTextColor,
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // The image is 100dp wide and at most 74dp tall. Its leading gap is added only when the
        // image exists, so otherwise the text reaches the row's end.
        rankingArticle.imageUri?.let {
            Spacer(modifier = Modifier.width(10.dp))
            NetworkImage(
                url = it,
                modifier =
                    Modifier
                        .width(100.dp)
                        .heightIn(min = 0.dp, max = 74.dp)
                        .border(BorderStroke(0.5.dp, MaterialTheme.colors.borderColor)),
            )
        }
    }
}

/**
 * Same structure as the ranking section but without rank numbers; rows follow list order, each
 * with a divider above it.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun LifestyleLatestList(
    latestArticles: List<LifestyleLatestArticle>,
    onClickItem: (LifestyleLatestArticle) -> Unit,
) {
    Column {
        LifestyleListHeader(stringResource(R.string.lifestyle_detail_footer_latest_article_header))
        Column {
            latestArticles.forEach { latestArticle ->
                Divider(thickness = 0.5.dp)
                LifestyleLatestListRow(
                    latestArticle = latestArticle,
                    onClick = { onClickItem(latestArticle) },
                )
            }
        }
    }
}

/**
 * A text-only row with a title of up to two lines and a one-line subtitle, both ellipsized. The
 * subtitle is used directly rather than through a let, so it and its 10dp spacer are always
 * present.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun LifestyleLatestListRow(
    latestArticle: LifestyleLatestArticle,
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1F)) {
            Text(
                text = latestArticle.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.x,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = latestArticle.subtitle,
                color = SecondaryTextColor,
                fontSize = 12.sp,
                lineHeight = 1.em,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Section header: a 6dp accent bar followed by the title. height(IntrinsicSize.Min) comes before
 * the padding, so the row is its content's minimum intrinsic height plus 16dp above and below. The
 * bar's fillMaxHeight then spans the title and its 6dp vertical padding instead of growing
 * unbounded.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun LifestyleListHeader(
    title: String,
) {
    Row(
        modifier =
            Modifier
                .height(IntrinsicSize.Min)
                .padding(horizontal = 16.dp, vertical = 16.dp),
    ) {
        // Vertical accent bar in front of the title
        Box(
            modifier =
                Modifier
                    .width(6.dp)
                    .fillMaxHeight()
                    .background(MaterialTheme.colors.f()),
        )
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1F) gives the title the remaining width, so a long title wraps within the row.
        Text(
            text = title,
            fontSize = 16.sp,
            fontWeight = FontWeight.x,
            lineHeight = 1.em,
            modifier =
                Modifier
                    .weight(1F)
                    .padding(vertical = 6.dp),
        )
    }
}
