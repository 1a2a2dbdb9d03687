/*
 * Renders a DiscoverLocalNewsContent as an article header labelled with the DiscoverLocalNewsTitle
 * string resource.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverLocalNewsContent
import com.m3.app.android.R

@Composable
fun RenderArticleHeaderSampleSecond(
    content: DiscoverLocalNewsContent,
    modifier: Modifier = Modifier
) {
    // Arguments are positional, and title and label are both String, so swapping them would still
    // compile.
    RenderArticleHeader(
        content.title, stringResource(R.string.DiscoverLocalNewsTitle), content.publishedDateTime, content.thumbnailUrl, modifier
    )
}
