/*
 * Builds the Compose UI for a lifestyle screen from data already loaded elsewhere. The screen
 * shows an optional series block, two social buttons, then editor picks, ranking and latest
 * sections, and an optional customize-area card. LifestyleContent takes every list and every click
 * callback, and hands each section its data plus a lambda that wraps the tapped item. The child
 * composables therefore keep no state and only report taps upward. The sections share SectionTitle
 * for their headers and draw a thin divider above each row. The list rows use IntrinsicSize.Min
 * height so that side elements such as the rank badge can stretch to the height of the text.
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
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.R
import app.article.view.CustomizeAreaCard
import app.article.view.loadImage
import app.article.view.RankBadge
import app.lifestyle.top.LifestyleLatestArticle
import app.lifestyle.top.LifestyleRankingArticle
import app.lifestyle.top.LifestyleRecommendFeature
import app.lifestyle.top.LifestyleSeries
import app.lifestyle.top.LifestyleSeriesArticle
import com.m3.app.android.domain.lifestyle.model.LifestyleSeriesType
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.ThemeColors.TextSecondary as SecondaryTextColor
import com.m3.app.android.feature.common.compose.theme.borderColor

/**
 * Lays out the whole screen in one Column in a fixed order. 10dp dividers separate the large
 * sections, and a 0.5dp divider goes before the customize card. Nothing here is remembered: every
 * tap is forwarded through the matching callback parameter.
 */
@Composable
fun LifestyleContent(
    lifestyleSeries: LifestyleSeries?,
    lifestyleRecommendFeatures: ArrayList<LifestyleRecommendFeature>,
    lifestyleRankingArticles: List<LifestyleRankingArticle>,
    lifestyleLatestArticles: List<LifestyleLatestArticle>,
    customizeArea: CustomizeArea?,
    onClickSeriesItem: (series: LifestyleSeries, article: LifestyleSeriesArticle) -> Unit,
    onClickRecommendItem: (LifestyleRecommendFeature) -> Unit,
    onClickFeatureListButton: () -> Unit,
    onClickRankingItem: (LifestyleRankingArticle) -> Unit,
    onClickLatestItem: (LifestyleLatestArticle) -> Unit,
    onClickSnsButton: (LifestyleSns) -> Unit,
    onAppearCustomizeArea: (customizeArea: CustomizeArea) -> Unit,
    onClickCustomizeArea: (customizeArea: CustomizeArea) -> Unit,
) {
    Column {
        // Inside onClick, `it` is the tapped LifestyleSeriesArticle, not the series, so the series
        // is passed through the captured parameter. That parameter is a val, which lets the
        // compiler smart-cast it to non-null here.
        lifestyleSeries?.let {
            SeriesSection(
                modifier = Modifier.padding(horizontal = 16.dp),
                lifestyleSeries = lifestyleSeries,
                onClick = { onClickSeriesItem(lifestyleSeries, it) }
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        // The social row is always shown, Twitter first and then Facebook. Each button passes its
        // own constant to onClickSnsButton, so the caller can tell the two apart.
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            SnsButton(
                lifestyleSns = LifestyleSns.Twitter,
                onClick = { onClickSnsButton(LifestyleSns.Twitter) }
            )
            Spacer(modifier = Modifier.width(8.dp))
            SnsButton(
                lifestyleSns = LifestyleSns.Facebook,
                onClick = { onClickSnsButton(LifestyleSns.Facebook) }
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // An empty list skips both the divider and the section. This way two thick dividers never
        // stack up with nothing between them.
        if (lifestyleRecommendFeatures.isNotEmpty()) {
            Divider(thickness = 10.dp)
            RecommendFeatures(
                recommendFeatures = lifestyleRecommendFeatures,
                onClickItem = onClickRecommendItem,
                onClickFeatureListButton = onClickFeatureListButton,
            )
        }

        if (lifestyleRankingArticles.isNotEmpty()) {
            Divider(thickness = 10.dp)
            RankingArticles(
                rankingArticles = lifestyleRankingArticles,
                onClickItem = onClickRankingItem,
            )
        }

        if (lifestyleLatestArticles.isNotEmpty()) {
            Divider(thickness = 10.dp)
            LatestArticles(
                latestArticles = lifestyleLatestArticles,
                onClickItem = onClickLatestItem,
            )
        }

        // When customizeArea is null, the card and its divider are both left out. onAppear reports
        // the same captured object that a click would report.
        if (customizeArea != null) {
            Divider(thickness = 0.5.dp)

            CustomizeAreaCard(
                customizeArea = customizeArea,
                onClick = { onClickCustomizeArea(customizeArea) },
                modifier = Modifier.onAppear { onAppearCustomizeArea(customizeArea) },
            )
        }
    }
}

/**
 * Puts a divider above each item, which separates the first item from the title. No divider
 * follows the last item; the next section's thick divider or the screen's end closes the list.
 */
@Composable
fun LatestArticles(
    latestArticles: List<LifestyleLatestArticle>,
    onClickItem: (LifestyleLatestArticle) -> Unit,
) {
    Column {
        SectionTitle(title = stringResource(R.string.common_latest_articles))

        Column {
            latestArticles.forEach { latestArticle ->
                Divider(thickness = 0.5.dp)
                LatestArticleItem(
                    latestArticle = latestArticle,
                    onClick = { onClickItem(latestArticle) }
                )
            }
        }
    }
}

@Composable
fun LatestArticleItem(
    latestArticle: LifestyleLatestArticle,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the tap and ripple area includes the 16dp/8dp padding and
    // not just the text. The intrinsic height keeps the row as tall as its content.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width left in the row. The title stops at two
        // lines with an ellipsis, and the publisher name stops at one line.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = latestArticle.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = latestArticle.publisherName,
                color = SecondaryTextColor,
                fontSize = 12.sp,
                lineHeight = 1.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Composable
fun SectionTitle(title: String) {
    // With IntrinsicSize.Min on the Row, the 6dp primary-colour bar can use fillMaxHeight to match
    // the title's height, including the title's 6dp vertical padding. padding(16.dp, 16.dp) sets
    // the horizontal and vertical padding around the whole header.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .padding(16.dp, 16.dp),
    ) {
        Box(
            modifier = Modifier
                .width(6.dp)
                .fillMaxHeight()
                .background(color = MaterialTheme.colors.primary)
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 6.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.em
        )
    }
}

@Composable
fun RankingArticles(
    rankingArticles: List<LifestyleRankingArticle>,
    onClickItem: (LifestyleRankingArticle) -> Unit,
) {
    Column {
        SectionTitle(title = stringResource(R.string.common_ranking))

        Column {
            // forEachIndexed counts from zero, so i + 1 makes the ranks start at 1. The first
            // article gets badge 1, the fifth gets badge 5.
            rankingArticles.forEachIndexed { i, rankingArticle ->
                Divider(thickness = 0.5.dp)
                RankingArticleItem(
                    rankingArticle = rankingArticle,
                    index = i + 1,
                    onClick = { onClickItem(rankingArticle) }
                )
            }
        }
    }
}

@Composable
fun RankingArticleItem(
    rankingArticle: LifestyleRankingArticle,
    index: Int,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // fillMaxHeight works here only because the Row sets IntrinsicSize.Min height. Without it
        // the badge would have no bounded height to fill.
        RankBadge(index, Modifier.fillMaxHeight())

        Spacer(modifier = Modifier.width(10.dp))

        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = rankingArticle.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // A null categoryName drops the spacer as well as the text, so a title-only row has no
            // empty 10dp gap under it.
            rankingArticle.categoryName?.let {
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = it,
                    color = SecondaryTextColor,
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        // The thumbnail, and the spacer before it, appear only when a URL exists. The image is
        // 100dp wide, can shrink to any height up to 74dp, and gets a 0.5dp theme-coloured border.
        rankingArticle.thumbnailUrl?.let {
            Spacer(modifier = Modifier.width(10.dp))
            loadImage(
                url = it,
                modifier = Modifier
                    .width(100.dp)
                    .heightIn(min = 0.dp, max = 74.dp)
                    .border(
                        border = BorderStroke(
                            width = 0.5.dp,
                            color = MaterialTheme.colors.borderColor
                        )
                    ),
            )
        }
    }
}

@Composable
fun RecommendFeatures(
    recommendFeatures: ArrayList<LifestyleRecommendFeature>,
    onClickItem: (LifestyleRecommendFeature) -> Unit,
    onClickFeatureListButton: () -> Unit,
) {
    // Header, a thin divider and a 16dp gap, then the grid of features, then a full-width "all
    // pickups" button that calls onClickFeatureListButton.
    Column {
        SectionTitle(title = stringResource(R.string.common_editors_selection))

        Divider(thickness = 0.5.dp)

        Spacer(modifier = Modifier.height(16.dp))

        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Splits the features into rows of two, each item taking weight 1f. For example, five
            // features give rows of sizes 2, 2 and 1. The 8dp spacedBy sets both the column gap
            // and the row gap.
            recommendFeatures.chunked(2).forEach { twoItems ->
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    twoItems.forEach { recommendFeature ->
                        RecommendFeatureItem(
                            modifier = Modifier.weight(1f),
                            recommendFeature = recommendFeature,
                            onClick = { onClickItem(recommendFeature) }
                        )
                    }
                    // Keeps a lone item in the last row at half width
                    if (twoItems.size % 2 == 1) Spacer(modifier = Modifier.weight(1f))
                }
            }
        }

        // clickable sits outside the 24dp vertical padding and fillMaxWidth, so the whole band is
        // tappable, not only the label.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .clickable(onClick = onClickFeatureListButton)
                .padding(vertical = 24.dp)
                .fillMaxWidth()
        ) {
            Text(text = stringResource(R.string.common_all_pickups), lineHeight = 1.em)
        }
    }
}

/**
 * The caller's modifier carries the weight(1f) that sizes this item inside its row. clickable is
 * chained onto that modifier, so the image and the name together form one tap target.
 */
@Composable
fun RecommendFeatureItem(
    recommendFeature: LifestyleRecommendFeature,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier = modifier.clickable(onClick = onClick),
    ) {
        // The image is shown at a 16:9 ratio with rounded corners. When imageUrl is null the image
        // is skipped, but the 8dp spacer below is still added above the name.
        recommendFeature.imageUrl?.let {
            loadImage(
                url = it,
                modifier = Modifier
                    .aspectRatio(16 / 9f)
                    .clip(RoundedCornerShape(4.dp)),
                contentScale = ContentScale.Fit
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = recommendFeature.name,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

@Composable
fun SeriesSection(
    lifestyleSeries: LifestyleSeries,
    modifier: Modifier,
    onClick: (LifestyleSeriesArticle) -> Unit,
) {
    // Chooses the heading text from the series type. For Series and SectionSeries, the series name
    // is filled into the matching string resource. For Other, Ranking and Latest the title is an
    // empty string, yet the Text and the 10dp spacer below it are still composed.
    val title = when (lifestyleSeries.type) {
        LifestyleSeriesType.Series,
        -> stringResource(R.string.common_series, lifestyleSeries.name)
        LifestyleSeriesType.SectionSeries -> stringResource(
            R.string.common_section_series,
            lifestyleSeries.name
        )
        LifestyleSeriesType.Other,
        LifestyleSeriesType.Ranking,
        LifestyleSeriesType.Latest,
        -> ""
    }

    Column(
        modifier = modifier,
    ) {
        Text(
            text = title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em
        )
        Spacer(modifier = Modifier.height(10.dp))

        // Each article gets a divider above it, and the extra divider after the loop closes the
        // list. As a result, every article sits between two lines.
        lifestyleSeries.articles.forEachIndexed { i, seriesArticle ->
            Divider(thickness = 0.5.dp)
            SeriesArticleItem(
                seriesArticle = seriesArticle,
                index = i + 1,
                onClick = { onClick(seriesArticle) }
            )
        }

        Divider(thickness = 0.5.dp)
    }
}

@Composable
fun SeriesArticleItem(
    seriesArticle: LifestyleSeriesArticle,
    index: Int,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp)
            .fillMaxWidth(),
    ) {
        // Pads the number to at least two digits: 3 becomes "03" and 12 stays "12". Values of 100
        // or more print all their digits.
        val indexString = String.format("%02d", index)

        Text(
            text = indexString,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = SecondaryTextColor,
            fontSize = 14.sp,
            lineHeight = 1.em
        )

        Spacer(modifier = Modifier.width(10.dp))

        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = seriesArticle.title,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em
            )
            // A null publishedAt drops both the 4dp spacer and the date line. A date that is
            // present is formatted by DateTimeUtils with its yMde format.
            seriesArticle.publishedAt?.let {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = DateTimeUtils.format(
                        date = it,
                        format = DateTimeUtils.Format.yMde
                    ),
                    color = SecondaryTextColor,
                    fontSize = 10.sp,
                    lineHeight = 1.em
                )
            }
        }

        // The thumbnail has a fixed size of 112 by 64dp with rounded corners. It follows the
        // weighted text column directly, without a spacer, and is left out when the URL is null.
        seriesArticle.thumbnailUrl?.let {
            loadImage(
                url = it,
                modifier = Modifier
                    .size(width = 112.dp, height = 64.dp)
                    .clip(RoundedCornerShape(4.dp)),
            )
        }
    }
}

/**
 * Shows the icon from lifestyleSns.iconResId inside a 32dp IconButton. The content description is
 * null, so accessibility services treat the image as decorative.
 */
@Composable
fun SnsButton(
    lifestyleSns: LifestyleSns,
    onClick: () -> Unit,
) {
    IconButton(
        modifier = Modifier.size(32.dp),
        onClick = onClick
    ) {
        Image(
            painter = painterResource(id = lifestyleSns.iconResId),
            contentDescription = null
        )
    }
}
