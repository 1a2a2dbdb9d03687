/*
 * Passes a DiscoverM3TvContent to Content with the content_type_m3_tv string as its type,
 * forwarding only title, date and thumbnail.
 */
package app.ui.additionalitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverM3TvContent

@Composable
fun DiscoverM3TvContentSlot(content: DiscoverM3TvContent, modifier: Modifier = Modifier) {
    Content(
        title = content.title,
        type = stringResource(id = R.string.content_type_m3_tv),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier,
    )
}
