/*
 * Renders a DiscoverLocalNewsContent through Content, using the localized local news label as its
 * type and forwarding only title, publish time and thumbnail.
 */
package app.ui.additionalitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverLocalNewsContent

@Composable
fun DiscoverLocalNewsContentSlot(content: DiscoverLocalNewsContent, modifier: Modifier = Modifier) {
    Content(
        title = content.title,
        type = stringResource(id = R.string.content_type_local_news),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier,
    )
}
