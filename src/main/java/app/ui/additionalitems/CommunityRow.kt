/*
 * Shows a DiscoverCommunityContent through ArticleCard, forwarding its title, publishedDateTime
 * and thumbnailUrl as they are and supplying a string resource, fetched by numeric id, as the
 * service label.
 */
package app.ui.additionalitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverCommunityContent

object CommunityRow {

  @Composable
  fun Content(
    content: DiscoverCommunityContent,
    modifier: Modifier = Modifier
  ) {
    ArticleCard.Content(
      title = content.title,
      serviceLabel = stringResource(2131886417),
      publishedDateTime = content.publishedDateTime,
      uri = content.thumbnailUrl,
      modifier = modifier
    )
  }
}
