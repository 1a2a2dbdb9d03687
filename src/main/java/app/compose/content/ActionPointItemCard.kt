/*
 * Shows a DiscoverActionContent as a TopicCard. Title, publish time, thumbnail, flag state and
 * action point pass through unchanged, and the discoverActions string is the content-type label.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverActionContent
import com.m3.app.android.R

@Composable
fun render(content: DiscoverActionContent, modifier: Modifier = Modifier) {
    TopicCard(
        title = content.title,
        contentTypeName = stringResource(R.string.discoverActions),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        isFlagged = content.isFlagged,
        actionPoint = content.actionPoint,
        modifier = modifier
    )
}
