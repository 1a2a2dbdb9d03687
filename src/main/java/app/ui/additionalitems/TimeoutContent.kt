/*
 * Shows a DiscoverShoppingTrendsContent through Content with the content_type_shopping_trends
 * string as its type, forwarding title, date and thumbnail and no dim flag or action point.
 */
package app.ui.additionalitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverShoppingTrendsContent

@Composable
fun DiscoverShoppingTrendsContentSlot(content: DiscoverShoppingTrendsContent, modifier: Modifier = Modifier) {
    Content(
        title = content.title,
        type = stringResource(id = R.string.content_type_shopping_trends),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier,
    )
}
