/*
 * Renders a DiscoverQuizContent through Content under the localized quiz type label; only title,
 * publish time and thumbnail come from the content.
 */
package app.ui.additionalitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverQuizContent

@Composable
fun DiscoverQuizContentSlot(content: DiscoverQuizContent, modifier: Modifier = Modifier) {
    Content(
        title = content.title,
        type = stringResource(id = R.string.content_type_quiz),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier,
    )
}
