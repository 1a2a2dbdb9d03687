/*
 * Maps a DiscoverIryoIshinContent item onto showServiceArticleCard. It forwards the item's title,
 * publish time and thumbnail URL, plus its service label string resource.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverIryoIshinContent
import com.m3.app.android.R

@Composable
fun showSmallArticle(
    content: DiscoverIryoIshinContent,
    modifier: Modifier = Modifier
){
    showServiceArticleCard(
        title = content.title,
        serviceLabel = stringResource(R.string.discover_card_service_iryo_ishin),
        publishedDateTime = content.publishedDateTime,
        uri = content.thumbnailUrl,
        modifier = modifier
    )


}
