/*
 * Maps a DiscoverKenshuuSaizensenContent item onto showServiceArticleCard. It passes the item's
 * title, publish time and thumbnail URL, along with a fixed service label from string resources.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverKenshuuSaizensenContent
import com.m3.app.android.R

@Composable
fun showCompactArticle(
    content: DiscoverKenshuuSaizensenContent,
    modifier: Modifier = Modifier
){
    showServiceArticleCard(
        title = content.title,
        serviceLabel = stringResource(R.string.discover_card_service_kenshuu_saizensen),
        publishedDateTime = content.publishedDateTime,
        uri = content.thumbnailUrl,
        modifier = modifier
    )

}
