/*
 * Renders a news headline section: a titled container listing articles as rows with a bold title,
 * a one-line summary and an optional thumbnail. NewsSection walks the list and gives each row
 * closures that capture the article and its index, so appear and click events report the row's
 * position back to the caller. NewsSectionItem draws one row and gets the thumbnail address from
 * the ThumbnailUrlBuilder, which by default is obtained through rememberThumbnailProvider during
 * composition.
 */
package com.m3.app.android.feature.topcommon.component.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.news.NewsArticle
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.topcommon.R
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle

import news.thumbnail.ThumbnailUrlBuilder
import news.thumbnail.rememberThumbnailProvider

/**
 * Indexes passed to the callbacks follow the order of items. An empty list still shows the title
 * and the divider under it, with no rows.
 */
@Composable
fun NewsSection(
    items: List<NewsArticle>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (NewsArticle, Int) -> Unit,
    onClickItem: (NewsArticle, Int) -> Unit,
    newsUrlConverter: ThumbnailUrlBuilder = rememberThumbnailProvider(),
) {
    M3ComAppTheme(M3Service.NEWS) {
        ServiceContainer {
            Column {
                ServiceTitle(
                    title = stringResource(R.string.label_news_headline),
                    onClick = onClickServiceTitle,
                )
                Divider(thickness = 0.5.dp)
                Column {
                    items.forEachIndexed { index, item ->
                        NewsSectionItem(
                            item = item,
                            newsUrlConverter = newsUrlConverter,
                            onAppear = { onAppearItem(item, index) },
                            onClick = { onClickItem(item, index) }
                        )
                        // Dividers go only between rows. With three items lastIndex is 2, so
                        // dividers follow index 0 and 1 and none follows the last row.
                        if (index < items.lastIndex) {
                            Divider(thickness = 0.5.dp)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun NewsSectionItem(
    item: NewsArticle,
    newsUrlConverter: ThumbnailUrlBuilder,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // Padding is applied after clickable, so the click target spans the full row including its
    // 12dp inset. The onAppear callback is attached to the same whole-row modifier chain.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .onAppear(onAppear = onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // An em line height scales with the font size: 16sp × 1.25 gives 20sp per line, and at
            // most two lines are shown before ellipsis.
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // 14sp × 1.5 gives a 21sp line, and the summary is cut to a single ellipsized line so
            // every row keeps one summary line.
            Text(
                text = item.summary,
                color = MaterialTheme.colors.getSecondaryColor(),
                fontSize = 14.sp,
                lineHeight = 1.5.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The thumbnail is drawn only when the article has one, and then the text column takes the
        // rest of the width; without an image the text spans the whole row.
        if (item.hasThumbnail) {
            // The URL is built from the article id alone. The image sits in a fixed 80×60dp box
            // clipped to 2dp rounded corners, so rows with images have a constant width for the
            // thumbnail.
            NetworkImage(
                url = newsUrlConverter.buildThumbnailUrl(item.id),
                modifier = Modifier
                    .size(80.dp, 60.dp)
                    .clip(RoundedCornerShape(2.dp))
            )
        }
    }
}
