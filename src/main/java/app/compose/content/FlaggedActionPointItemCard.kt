/*
 * Shows a DiscoverFlaggedActionContent as a TopicCard labelled with the discoverFlaggedActions
 * string. Its title, publish time, thumbnail, flag state and action point are handed over as they
 * are.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverFlaggedActionContent
import com.m3.app.android.R

@Composable
fun render(content: DiscoverFlaggedActionContent, modifier: Modifier = Modifier) {
    TopicCard(
        title = content.title,
        contentTypeName = stringResource(R.string.discoverFlaggedActions),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        isFlagged = content.isFlagged,
        actionPoint = content.actionPoint,
        modifier = modifier
    )
}
