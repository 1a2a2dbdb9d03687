/*
 * Maps a DiscoverQuestionContent onto TopicCard with the discoverQuestions string as its type
 * name. Title, publish time, thumbnail, flag state and action point are forwarded unchanged.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverQuestionContent
import com.m3.app.android.R

@Composable
fun render(content: DiscoverQuestionContent, modifier: Modifier = Modifier) {
    TopicCard(
        title = content.title,
        contentTypeName = stringResource(R.string.discoverQuestions),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        isFlagged = content.isFlagged,
        actionPoint = content.actionPoint,
        modifier = modifier
    )
}
