/*
 * Renders a DiscoverServiceArticleListContent with the shared ArticleCard, copying each field
 * unchanged; the default Modifier lets callers omit one, since ArticleCard itself has no default.
 */
package app.ui.additionalitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.discover.content.DiscoverServiceArticleListContent

@Composable
fun DiscoverServiceArticleListContentSlot(content: DiscoverServiceArticleListContent, modifier: Modifier = Modifier) {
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
