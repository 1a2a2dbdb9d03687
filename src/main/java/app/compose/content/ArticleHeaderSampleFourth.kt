/*
 * Renders a DiscoverM3TvContent as an article header labelled with the DiscoverM3TvTitle string
 * resource.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverM3TvContent
import com.m3.app.android.R

@Composable
fun RenderArticleHeaderSampleFourth(
    content: DiscoverM3TvContent,
    modifier: Modifier = Modifier
) {
    // Arguments are positional, and title and label are both String, so swapping them would still
    // compile.
    RenderArticleHeader(
        content.title, stringResource(R.string.DiscoverM3TvTitle), content.publishedDateTime, content.thumbnailUrl, modifier
    )
}
