/*
 * Passes a DiscoverLoungeContent to Content with the content_type_lounge string as its type; no
 * dim flag or action point is passed from the content.
 */
package app.ui.additionalitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverLoungeContent

@Composable
fun DiscoverLoungeContentSlot(content: DiscoverLoungeContent, modifier: Modifier = Modifier) {
    Content(
        title = content.title,
        type = stringResource(id = R.string.content_type_lounge),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier,
    )
}
