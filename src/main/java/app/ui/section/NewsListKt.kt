/*
 * Wraps the news list in the app theme and a content card, and lays out each news entry as a
 * tappable row. NewsListSection builds a NewsListContent and passes the thumbnail URL builder on
 * to every row. By default that builder comes from rememberThumbnailProvider. Each row shows a
 * bold title and publisher name on the left, and an optional thumbnail on the right.
 */
package app.ui.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.appear.appear
import app.article.view.loadImage
import app.ui.components2.ContentCard
import com.m3.app.android.domain.news.model.NewsListItem
import theme.AppTheme
import news.thumbnail.ThumbnailUrlBuilder
import news.thumbnail.rememberThumbnailProvider

@Composable
fun NewsListSection(
    items: List<NewsListItem>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (NewsListItem, Int) -> Unit,
    onClickItem: (NewsListItem, Int) -> Unit,
    newsUrlConverter: ThumbnailUrlBuilder = rememberThumbnailProvider(),
) {
    AppTheme {
        ContentCard {
            // The trailing () invokes the constructed object. Without it the content would be
            // created but nothing would be emitted into the card.
            NewsListContent(
                onClickMore = onClickServiceTitle,
                items = items,
                newsUrlConverter = newsUrlConverter,
                onAppearItem = onAppearItem,
                onClickItem = onClickItem,
            )()
        }
    }
}

@Composable
fun NewsItemRow(
    item: NewsListItem,
    newsUrlConverter: ThumbnailUrlBuilder,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // clickable comes before padding in the chain, so the tap target includes the 12dp inset as
    // well as the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = onClick,
            )
            .appear(onAppear = onAppear)
            .padding(12.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {

        // weight(1f) gives the text column whatever width remains after the fixed 80dp thumbnail
        // and the 8dp spacing. Long titles then wrap instead of pushing the image out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // The publisher line takes the secondary text color from the theme's color composition
            // local. It is limited to one line and ellipsized.
            Text(
                text = item.publisherName,
                fontSize = 14.sp,
                color = app.theme2.AppTheme.LocalColors.current.textSecondary,
                lineHeight = 1.5.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // サムネイル画像があれば表示
        item.imageId?.let {
            // The image id's value is turned into a URL by the injected builder. When imageId is
            // null the row has no thumbnail, and the weighted text column fills the row.
            loadImage(
                url = newsUrlConverter.buildThumbnailUrl(it.value),
                modifier = Modifier
                    .size(80.dp, 60.dp)
                    .clip(RoundedCornerShape(2.dp))
            )
        }
    }
}
