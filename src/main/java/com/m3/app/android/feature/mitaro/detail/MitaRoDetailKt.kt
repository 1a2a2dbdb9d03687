/*
 * Builds the Compose detail screen for a MitaRo item as one vertical stack: an optional series
 * section, an optional top customize-area card, the ranking and latest-article lists, and an
 * optional bottom customize-area card. Ranking and latest entries both render through the shared
 * ArticleItem row. The ranking row passes a rank badge and no date, and the latest row passes a
 * date but no rank. Each row binds its own article into a no-argument click lambda, which forwards
 * it to the matching callback given to ColumnDetailContent. The only outside value read here is
 * the clock from LocalClock, used to decide whether a publish date is shown.
 */
package com.m3.app.android.feature.mitaro.detail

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
import com.m3.app.android.feature.common.compose.LocalClock
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.R
import app.article.view.CustomizeAreaCard
import app.article.view.RankBadgeWithLabel
import app.article.view.loadImage
import theme.imageBorder
import theme.secondaryText
import app.mitaro.MitaRoDetailItem
import app.mitaro.MitaRoLatestArticle
import app.mitaro.MitaRoRankingArticle
import app.mitaro.MitaRoSeries
import app.mitaro.MitaRoSeriesArticle
import theme.LocalColors
import app.appear.appear
import java.time.ZonedDateTime

/**
 * Sections are emitted in a fixed order, and any absent or empty section is skipped with no
 * placeholder. The same onAppearCustomizeArea and onClickCustomizeArea callbacks serve both
 * customize cards, so the caller tells them apart only by the CustomizeArea value it receives.
 */
@Composable
fun ColumnDetailContent(
    item: MitaRoDetailItem,
    topCustomizeArea: CustomizeArea?,
    bottomCustomizeArea: CustomizeArea?,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickSeriesArticle: (MitaRoSeriesArticle) -> Unit,
    onClickRankingArticle: (MitaRoRankingArticle) -> Unit,
    onClickLatestArticle: (MitaRoLatestArticle) -> Unit,
) {
    Column {
        Spacer(modifier = Modifier.height(16.dp))
        // A null series removes the whole section, including its title bar.
        item.series?.let {
            SeriesSection(series = it, onClick = onClickSeriesArticle)
        }
        topCustomizeArea?.let {
            // The divider belongs to the card and is drawn only when the card exists, so no stray
            // line appears when the area is null.
            Divider(thickness = 0.5.dp)
            CustomizeAreaCard(
                customizeArea = it,
                modifier = Modifier.appear { onAppearCustomizeArea(it) },
                onClick = { onClickCustomizeArea(it) },
            )
        }
        // The list is skipped when empty so that a section header never stands alone with nothing
        // under it.
        if (item.rankingArticles.isNotEmpty()) {
            RankingArticleList(
                articles = item.rankingArticles,
                onClick = onClickRankingArticle,
            )
        }
        if (item.latestArticles.isNotEmpty()) {
            LatestArticleList(
                articles = item.latestArticles,
                onClick = onClickLatestArticle,
            )
        }
        bottomCustomizeArea?.let {
            Divider(thickness = 0.5.dp)
            CustomizeAreaCard(
                customizeArea = it,
                modifier = Modifier.appear { onAppearCustomizeArea(it) },
                onClick = { onClickCustomizeArea(it) },
            )
        }
    }
}

@Composable
fun SectionTitle(
    title: String,
) {
    // IntrinsicSize.Min sizes the row to its content, so the fillMaxHeight accent bar stretches to
    // the title's height, including when the title wraps.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .background(colorResource(id = R.color.mitaro_detail_section_title_background))
    ) {
        Box(
            modifier = Modifier
                .width(6.dp)
                .fillMaxHeight()
                .background(LocalColors.current.primary)
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 6.dp),
            text = title,
            lineHeight = 1.25.em,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            color = LocalColors.current.primary,
        )
        Spacer(modifier = Modifier.width(10.dp))
    }
}

@Composable
fun LatestArticleList(
    articles: ArrayList<MitaRoLatestArticle>,
    onClick: (MitaRoLatestArticle) -> Unit,
) {
    Column {
        SectionTitle(title = stringResource(id = R.string.column_detail_section_latest_articles))
        // A divider goes before every card, including the first, which separates the first card
        // from the section title.
        articles.forEach {
            Divider(thickness = 0.5.dp)
            LatestArticleCard(
                it,
                onClick = { onClick(it) },
            )
        }
    }
}

@Composable
fun LatestArticleCard(
    article: MitaRoLatestArticle,
    onClick: () -> Unit,
) {
    ArticleItem(
        title = article.title,
        thumbnailUrl = article.thumbnailUrl,
        seriesTitle = article.seriesTitle,
        // The date is only shown for articles published within the last day
        time = article.publishedAt.let {
            // For example, for an article published at 10:00, the date is shown up to 09:59 the
            // next day. From 10:00 that day, plusDays(1) no longer lies after now, so time becomes
            // null and only the series title remains.
            if (it.plusDays(1).isAfter(LocalClock.current.now())) it else null
        },
        rank = null,
        onClick = onClick,
    )
}

/**
 * Shared row for ranking and latest entries. A non-null rank adds a badge at the start, a null
 * time drops the date text, and the series title and thumbnail are shown in every case.
 */
@Composable
fun ArticleItem(
    title: String,
    thumbnailUrl: Uri,
    seriesTitle: String,
    time: ZonedDateTime?,
    rank: Int?,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (rank != null) {
            RankBadgeWithLabel(rank = rank, modifier = Modifier.fillMaxHeight())
            Spacer(modifier = Modifier.width(10.dp))
        }
        // With weight(1f), the text column fills the space between the optional badge and the
        // fixed 74dp thumbnail.
        Column(
            modifier = Modifier
                .weight(1f),
        ) {
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // alignByBaseline on both texts keeps the date and the series title on one
                // baseline even if their line boxes differ.
                time?.let {
                    Text(
                        text = DateTimeUtils.format(it, DateTimeUtils.Format.yMde),
                        modifier = Modifier.alignByBaseline(),
                        fontSize = 12.sp,
                        color = MaterialTheme.colors.secondaryText,
                        lineHeight = 1.em,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                Text(
                    text = seriesTitle,
                    modifier = Modifier.alignByBaseline(),
                    color = MaterialTheme.colors.secondaryText,
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        Spacer(modifier = Modifier.width(10.dp))
        // The thumbnail box is always 74dp wide, and its height is capped at 100dp with the image
        // centred, so tall images cannot stretch the row.
        Box(
            modifier = Modifier
                .width(74.dp)
                .heightIn(0.dp, 100.dp),
            contentAlignment = Alignment.Center,
        ) {
            loadImage(
                url = thumbnailUrl,
                modifier = Modifier.border(BorderStroke(0.5.dp, MaterialTheme.colors.imageBorder)),
            )
        }
    }
}

/**
 * Ranks come only from list position, so the caller must supply the articles already in rank
 * order.
 */
@Composable
fun RankingArticleList(
    articles: ArrayList<MitaRoRankingArticle>,
    onClick: (MitaRoRankingArticle) -> Unit,
) {
    Column {
        SectionTitle(title = stringResource(id = R.string.column_detail_section_ranking))
        articles.forEachIndexed { index, item ->
            Divider(thickness = 0.5.dp)
            RankingArticleItem(
                article = item,
                rank = index + 1,
                onClick = { onClick(item) })
        }
    }
}

@Composable
fun RankingArticleItem(
    article: MitaRoRankingArticle,
    rank: Int,
    onClick: () -> Unit,
) {
    ArticleItem(
        title = article.title,
        thumbnailUrl = article.thumbnailUrl,
        seriesTitle = article.seriesTitle,
        time = null,
        rank = rank,
        onClick = onClick,
    )
}

@Composable
fun SeriesSection(
    series: MitaRoSeries,
    onClick: (MitaRoSeriesArticle) -> Unit,
) {
    Column {
        // The series' own title serves as the section header in place of a string resource.
        SectionTitle(title = series.title)
        series.articles.forEach {
            Divider(thickness = 0.5.dp)
            SeriesArticleItem(
                article = it,
                onClick = { onClick(it) },
            )
        }
    }
}

/**
 * A series entry shows only its title, with no thumbnail, badge or date. It uses 8dp of padding,
 * where ArticleItem uses 10dp.
 */
@Composable
fun SeriesArticleItem(
    article: MitaRoSeriesArticle,
    onClick: () -> Unit,
) {
    Text(
        text = article.title,
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(8.dp),
        fontSize = 16.sp,
        lineHeight = 1.25.em,
        fontWeight = FontWeight.Bold,
        maxLines = 3,
        overflow = TextOverflow.Ellipsis,
    )
}
