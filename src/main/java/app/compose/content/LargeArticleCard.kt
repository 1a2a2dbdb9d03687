/*
 * Maps a DiscoverJournalContent item onto showArticleCard, using the journal service label from
 * resources. A thumbnail is drawn only when the item's URL is non-null.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverJournalContent
import com.m3.app.android.R

@Composable
fun showLargeArticle(
    content: DiscoverJournalContent,
    modifier: Modifier = Modifier
){
    showArticleCard(
        title = content.title,
        serviceLabel = stringResource(R.string.discover_card_service_journal),
        publishedDateTime = content.publishedDateTime,
        uri = content.thumbnailUrl,
        modifier = modifier
    )
}
