/*
 * Maps a DiscoverServiceArticleContent onto ArticleCard field by field, passing its own service
 * label, dim flag and action point, so the card shows exactly what the content holds.
 */
package app.ui.additionalitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.discover.content.DiscoverServiceArticleContent

@Composable
fun DiscoverServiceArticleContentSlot(content: DiscoverServiceArticleContent, modifier: Modifier = Modifier) {
    ArticleCard(
        title = content.title,
        serviceLabel = content.serviceLabel,
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        isDimmed = content.isDimmed,
        point = content.point,
        modifier = modifier
    )
}
