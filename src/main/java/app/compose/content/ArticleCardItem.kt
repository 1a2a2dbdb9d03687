package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverIxnenixContent
import com.m3.app.android.R

/**
 * Maps a Ixnenix content item onto the shared card, taking its service label from a string
 * resource.
 */
@Composable
fun showArticleCardItem(
    content: DiscoverIxnenixContent,
    modifier: Modifier = Modifier
){
    // The caller's modifier is forwarded so that outer layout settings still apply to the card
    // row.
    showArticleCard(
        title = content.title,
        serviceLabel = stringResource(R.string.discover_card_service_ixnenix),
        publishedDateTime = content.publishedDateTime,
        uri = content.thumbnailUrl,
        modifier = modifier,
    )
}
