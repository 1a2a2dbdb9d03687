/*
 * Shows a DiscoverItemContent through showArticleCard with the discoverItems string as its type.
 * It forwards the title, publish time and thumbnail only, with no flag or action point.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverItemContent
import com.m3.app.android.R

@Composable
fun render(content: DiscoverItemContent, modifier: Modifier = Modifier) {
    showArticleCard(
        title = content.title,
        type = stringResource(R.string.discoverItems),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier
    )
}
