/*
 * Shows a DiscoverTriviaContent through RenderArticleHeader with the discoverTrivia label. It
 * forwards the title, publish time and thumbnail, but passes no flag or action point.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverTriviaContent
import com.m3.app.android.R

@Composable
fun render(content: DiscoverTriviaContent, modifier: Modifier = Modifier) {
    RenderArticleHeader(
        title = content.title,
        contentTypeName = stringResource(R.string.discoverTrivia),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier
    )
}
