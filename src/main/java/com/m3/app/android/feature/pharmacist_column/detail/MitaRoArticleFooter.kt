/*
 * Renders the footer below a pharmacist column article. It stacks, in fixed order, an optional
 * series list, a middle customize area, a ranking list, a latest list and a bottom customize area.
 * Each list draws the shared section header, then one row per article with a divider above each
 * row. Ranking and latest rows share one row layout that can show a rank badge, title, date,
 * series title and thumbnail. Click and appear callbacks pass down unchanged and are called with
 * the tapped article or area; the only outside state read is the current time from LocalClock.
 */
package com.m3.app.android.feature.pharmacist_column.detail

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.compose.LocalClock
import com.m3.app.android.feature.common.compose.component.CustomizeAreaContent
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.Rank
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.getBorderColor
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import java.time.ZonedDateTime
import mitaro.ArticleDetail
import mitaro.ArticleSeries
import mitaro.LatestArticle
import mitaro.RankingArticle
import mitaro.SeriesArticle

/**
 * Each section is left out when its source is null or empty. Both customize areas use the same two
 * callbacks, so the caller can tell them apart only by the CustomizeArea instance it receives.
 */
@Composable
fun MitaRoArticleFooter(
    item: ArticleDetail,
    middleCustomizeArea: CustomizeArea?,
    bottomCustomizeArea: CustomizeArea?,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickSeriesArticle: (SeriesArticle) -> Unit,
    onClickRankingArticle: (RankingArticle) -> Unit,
    onClickLatestArticle: (LatestArticle) -> Unit,
) {
    Column {
        Spacer(modifier = Modifier.height(16.dp))
        // A non-null series with no articles still draws its header; only a null series removes
        // the section.
        item.series?.let { MitaRoArticleSeriesList(it, onClickSeriesArticle) }
        middleCustomizeArea?.let {
            Divider(thickness = 0.5.dp)
            CustomizeAreaContent(
                customizeArea = it,
                onClick = { onClickCustomizeArea(it) },
                modifier = Modifier.onAppear { onAppearCustomizeArea(it) },
                showDate = true
            )
        }
        // The ranking and latest lists are skipped when empty, so no header appears without rows
        // under it.
        if (item.rankingArticles.isNotEmpty()) {
            MitaRoArticleRankingList(item.rankingArticles, onClickRankingArticle)
        }
        if (item.latestArticles.isNotEmpty()) {
            MitaRoArticleLatestList(item.latestArticles, onClickLatestArticle)
        }
        bottomCustomizeArea?.let {
            Divider(thickness = 0.5.dp)
            CustomizeAreaContent(
                customizeArea = it,
                onClick = { onClickCustomizeArea(it) },
                modifier = Modifier.onAppear { onAppearCustomizeArea(it) },
                showDate = true
            )
        }
    }
}

@Composable
fun MitaRoArticleFooterSectionHeader(title: String) {
    // IntrinsicSize.Min sizes the row to its content's intrinsic height. This lets the accent
    // bar's fillMaxHeight stretch to exactly the height of the title text.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .background(colorResource(id = R.color.grey_a))
    ) {
        // Accent bar on the left edge of the header
        Box(
            modifier = Modifier
                .width(6.dp)
                .fillMaxHeight()
                .background(
                    color = MaterialTheme.colors.primary,
                )
        )
        Spacer(modifier = Modifier.width(10.dp))
        // The weight makes the title take all width between the two spacers, so a long title wraps
        // instead of pushing the trailing spacer out. The vertical padding sets the header's
        // height around the text.
        Text(
            modifier = Modifier
                .weight(1.0f)
                .padding(vertical = 6.dp),
            text = title,
            color = MaterialTheme.colors.primary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
        )
        Spacer(modifier = Modifier.width(10.dp))
    }
}

@Composable
fun MitaRoArticleLatestList(
    articles: List<LatestArticle>,
    onClick: (LatestArticle) -> Unit
) {
    Column {
        MitaRoArticleFooterSectionHeader(
            stringResource(id = R.string.pharmacist_column_article_latest_list_header)
        )
        // The divider comes before each row, so one sits under the header and none follows the
        // last row.
        articles.forEach {
            Divider(thickness = 0.5.dp)
            MitaRoArticleLatestListItem(it) { onClick(it) }
        }
    }
}

@Composable
fun MitaRoArticleLatestListItem(
    article: LatestArticle,
    onClick: () -> Unit
) {
    MitaRoArticleListItem(
        title = article.title,
        thumbnailUrl = article.thumbnailUrl,
        seriesTitle = article.seriesTitle,
        // The date is only shown for articles published within the last day
        publishedAt = article.publishedAt.takeIf {
            // The comparison uses instants. For example, an article published at 10:00 with now at
            // 09:59 the next day gives 10:00 next day, which is after now, so the date shows. At
            // exactly 10:00 next day isAfter is false and the date is dropped. A future publish
            // time always shows.
            it.plusDays(1).isAfter(LocalClock.current.now())
        },
        rank = null,
        onClick = onClick
    )
}

@Composable
fun MitaRoArticleListItem(
    title: String,
    thumbnailUrl: Uri,
    seriesTitle: String,
    publishedAt: ZonedDateTime?,
    rank: Int? = null,
    onClick: () -> Unit
) {
    // Applying clickable before padding puts the 10dp padding inside the touch target.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no rank, both the badge and its spacer are skipped, so the text column starts at
        // the row's left padding.
        rank?.let {
            Rank(it, Modifier.fillMaxHeight())
            Spacer(modifier = Modifier.width(10.dp))
        }
        // The weighted text column takes the width left after the rank badge and the fixed 74dp
        // thumbnail, so long titles ellipsize after three lines instead of squeezing the image.
        Column(
            modifier = Modifier.weight(1.0f)
        ) {
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The date and series title are aligned by baseline. When publishedAt is null only
                // the series title shows, and it moves to the start of the row.
                publishedAt?.let {
                    Text(
                        text = DateTimeUtils.format(it),
                        modifier = Modifier.alignByBaseline(),
                        color = MaterialTheme.colors.getSecondaryColor(),
                        fontSize = 12.sp,
                        lineHeight = 1.5.em,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Text(
                    text = seriesTitle,
                    modifier = Modifier.alignByBaseline(),
                    color = MaterialTheme.colors.getSecondaryColor(),
                    fontSize = 12.sp,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        Spacer(modifier = Modifier.width(10.dp))
        // The thumbnail box has a fixed width and a height capped at 100dp. CenterEnd keeps an
        // image narrower than 74dp against the right edge.
        Box(
            modifier = Modifier
                .width(74.dp)
                .heightIn(min = 0.dp, max = 100.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            NetworkImage(
                uri = thumbnailUrl,
                modifier = Modifier.border(BorderStroke(0.5.dp, MaterialTheme.colors.getBorderColor()))
            )
        }
    }
}

@Composable
fun MitaRoArticleRankingList(
    articles: List<RankingArticle>,
    onClick: (RankingArticle) -> Unit
) {
    Column {
        MitaRoArticleFooterSectionHeader(
            stringResource(id = R.string.pharmacist_column_article_ranking_list_header)
        )
        // The rank comes from list position, not from the article, so index 0 shows as rank 1. The
        // order of item.rankingArticles therefore decides the numbers shown.
        articles.forEachIndexed { i, article ->
            Divider(thickness = 0.5.dp)
            MitaRoArticleRankingListItem(
                article = article,
                rank = i + 1,
                onClick = { onClick(article) }
            )
        }
    }
}

@Composable
fun MitaRoArticleRankingListItem(
    article: RankingArticle,
    rank: Int,
    onClick: () -> Unit
) {
    // Passing null here means ranking rows never show a date, whatever the article's publish time.
    MitaRoArticleListItem(
        title = article.title,
        thumbnailUrl = article.thumbnailUrl,
        seriesTitle = article.seriesTitle,
        publishedAt = null,
        rank = rank,
        onClick = onClick
    )
}

@Composable
fun MitaRoArticleSeriesList(
    series: ArticleSeries,
    onClick: (SeriesArticle) -> Unit
) {
    Column {
        // The header text is the series' own title rather than a string resource.
        MitaRoArticleFooterSectionHeader(series.title)
        series.articles.forEach {
            Divider(thickness = 0.5.dp)
            MitaRoArticleSeriesListItem(it) { onClick(it) }
        }
    }
}

@Composable
fun MitaRoArticleSeriesListItem(
    article: SeriesArticle,
    onClick: () -> Unit
) {
    // Series rows are title-only text with 8dp padding, narrower than the 10dp used by the
    // thumbnail rows. The padding sits inside the clickable area.
    Text(
        text = article.title,
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(8.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.25.em,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3
    )
}
