/*
 * Renders a DiscoverConferenceContent as an article card, passing its title, published time,
 * thumbnail and the caller's modifier through, and taking the category label from its own string
 * resource.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverConferenceContent

@Composable
internal fun render(content: DiscoverConferenceContent, modifier: Modifier) {
    showArticleCard(
        articleTitle = content.title,
        articleCategory = stringResource(2131886418),
        publishedDate = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier
    )
}
