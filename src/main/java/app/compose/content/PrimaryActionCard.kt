/*
 * Renders a DiscoverTopicContent with TopicCard under the discoverTopics label. Title, publish
 * time, thumbnail, flag state and action point all pass straight through, along with the caller's
 * modifier.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverTopicContent
import com.m3.app.android.R

@Composable
fun render(content: DiscoverTopicContent, modifier: Modifier = Modifier) {
    TopicCard(
        title = content.title,
        contentTypeName = stringResource(R.string.discoverTopics),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        isFlagged = content.isFlagged,
        actionPoint = content.actionPoint,
        modifier = modifier
    )
}
