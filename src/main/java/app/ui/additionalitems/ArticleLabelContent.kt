/*
 * Renders a DiscoverSystemArticleContent through ArticleCard, but instead of a service label from
 * the content it shows the localized content_type_label_system string, looked up with
 * stringResource while composing.
 */
package app.ui.additionalitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverSystemArticleContent

@Composable
fun DiscoverSystemArticleContentSlot(content: DiscoverSystemArticleContent, modifier: Modifier = Modifier) {
    ArticleCard(
        title = content.title,
        serviceLabel = stringResource(id = R.string.content_type_label_system),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        isDimmed = content.isDimmed,
        point = content.point,
        modifier = modifier
    )
}
