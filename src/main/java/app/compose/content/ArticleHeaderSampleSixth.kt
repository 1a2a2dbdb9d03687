/*
 * Renders a DiscoverTopicContent as an article header labelled with the DiscoverTopicTitle string
 * resource.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverTopicContent
import com.m3.app.android.R

@Composable
fun RenderArticleHeaderSampleSixth(
    content: DiscoverTopicContent,
    modifier: Modifier = Modifier
) {
    // Arguments are positional, and title and label are both String, so swapping them would still
    // compile.
    RenderArticleHeader(
        content.title, stringResource(R.string.DiscoverTopicTitle), content.publishedDateTime, content.thumbnailUrl, modifier
    )
}
