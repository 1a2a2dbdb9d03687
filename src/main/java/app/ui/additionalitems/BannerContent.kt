/*
 * Shows a DiscoverTriviaContent through Content with the localized trivia type label; only title,
 * date and thumbnail come from the content, and no dim flag or action point is passed.
 */
package app.ui.additionalitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverTriviaContent

@Composable
fun DiscoverTriviaContentSlot(content: DiscoverTriviaContent, modifier: Modifier = Modifier) {
    Content(
        title = content.title,
        type = stringResource(id = R.string.content_type_trivia),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier,
    )
}
