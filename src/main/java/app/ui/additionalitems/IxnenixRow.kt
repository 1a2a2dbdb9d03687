package app.ui.additionalitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverIxnenixContent

/**
 * Row for Ixnenix items; delegates to ArticleCard, differing from the other article rows only in
 * service label.
 */
object IxnenixRow {

  @Composable
  fun Content(
    content: DiscoverIxnenixContent,
    modifier: Modifier = Modifier
  ) {
    ArticleCard.Content(
      title = content.title,
      serviceLabel = stringResource(2131886419),
      publishedDateTime = content.publishedDateTime,
      uri = content.thumbnailUrl,
      modifier = modifier
    )
  }
}
