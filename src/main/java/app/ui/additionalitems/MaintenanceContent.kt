/*
 * Shows a DiscoverRankingContent through Content with the content_type_ranking string as its type;
 * the content's title, date and thumbnail are forwarded and nothing else.
 */
package app.ui.additionalitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverRankingContent

@Composable
fun DiscoverRankingContentSlot(content: DiscoverRankingContent, modifier: Modifier = Modifier) {
    Content(
        title = content.title,
        type = stringResource(id = R.string.content_type_ranking),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier,
    )
}
