/*
 * Renders a DiscoverInformationalContent via Content, labelled with the localized informational
 * type string, and forwards title, publish time and thumbnail URL without any dim flag or point.
 */
package app.ui.additionalitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverInformationalContent

@Composable
fun DiscoverInformationalContentSlot(content: DiscoverInformationalContent, modifier: Modifier = Modifier) {
    Content(
        title = content.title,
        type = stringResource(id = R.string.content_type_informational),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier,
    )
}
