/*
 * Renders a DiscoverCommunityContent as an article card, passing its title, published time,
 * thumbnail and the caller's modifier through, and taking the category label from a string
 * resource.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverCommunityContent

@Composable
internal fun render(content: DiscoverCommunityContent, modifier: Modifier) {
    showArticleCard(
        articleTitle = content.title,
        articleCategory = stringResource(2131886417),
        publishedDate = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier
    )
}
