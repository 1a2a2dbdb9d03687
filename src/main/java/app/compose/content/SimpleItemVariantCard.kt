/*
 * Shows a DiscoverQuizContent through showArticleCard labelled with the discoverSimpleItems
 * string. It forwards the title, publish time, thumbnail and modifier, and passes no flag or
 * action point.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverQuizContent
import com.m3.app.android.R

@Composable
fun render(content: DiscoverQuizContent, modifier: Modifier = Modifier) {
    showArticleCard(
        title = content.title,
        type = stringResource(R.string.discoverSimpleItems),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier
    )
}
