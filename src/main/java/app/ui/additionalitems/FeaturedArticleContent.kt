/*
 * Feeds a DiscoverFeaturedArticleContent into ArticleCard with every field copied as is, so
 * dimming, the action-point row and the thumbnail all follow the content's own values.
 */
package app.ui.additionalitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.discover.content.DiscoverFeaturedArticleContent

@Composable
fun DiscoverFeaturedArticleContentSlot(content: DiscoverFeaturedArticleContent, modifier: Modifier = Modifier) {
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
