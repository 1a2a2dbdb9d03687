/*
 * Shows a DiscoverIryoIshinContent through ArticleCard, forwarding its title, publishedDateTime
 * and thumbnailUrl unchanged and using a string resource looked up by numeric id as the service
 * label.
 */
package app.ui.additionalitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverIryoIshinContent

object IryoIshinRow {

  @Composable
  fun Content(
    content: DiscoverIryoIshinContent,
    modifier: Modifier = Modifier
  ) {
    ArticleCard.Content(
      title = content.title,
      serviceLabel = stringResource(2131886421),
      publishedDateTime = content.publishedDateTime,
      uri = content.thumbnailUrl,
      modifier = modifier
    )
  }
}
