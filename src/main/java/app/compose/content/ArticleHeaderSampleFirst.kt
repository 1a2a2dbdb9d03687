/*
 * Renders a DiscoverLifestyleContent as an article header labelled with the DiscoverLifestyleTitle
 * string resource.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverLifestyleContent
import com.m3.app.android.R

@Composable
fun RenderArticleHeaderSampleFirst(
    content: DiscoverLifestyleContent,
    modifier: Modifier = Modifier
) {
    // Arguments are positional, and title and label are both String, so swapping them would still
    // compile.
    RenderArticleHeader(
        content.title, stringResource(R.string.DiscoverLifestyleTitle), content.publishedDateTime, content.thumbnailUrl, modifier
    )
}
