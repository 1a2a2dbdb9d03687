/*
 * Passes a DiscoverLoungeContent and the DiscoverLoungeTitle string to
 * ArticleCard.showArticleCard, in the same order the other sample functions use.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverLoungeContent
import com.m3.app.android.R

@Composable
fun RenderArticleHeaderSampleThird(
    content: DiscoverLoungeContent,
    modifier: Modifier = Modifier
) {
    // The label comes from stringResource, so this call has to run during composition.
    ArticleCard.showArticleCard(
        content.title, stringResource(R.string.DiscoverLoungeTitle), content.publishedDateTime, content.thumbnailUrl, modifier
    )
}
