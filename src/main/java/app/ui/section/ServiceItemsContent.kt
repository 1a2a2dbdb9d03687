/*
 * Wraps the lifestyle list in a ContentCard and passes every argument on unchanged to
 * LifestyleListContent.
 */
package app.ui.section

import androidx.compose.runtime.Composable
import app.lifestyle.thumbnail.ThumbnailUrlBuilder
import app.ui.components2.ContentCard
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem

/**
 * Card content of the lifestyle service section.
 */
@Composable
internal fun ServiceItemsContent(
  onClickTitle: () -> Unit,
  items: List<LifestyleListItem>,
  converter: ThumbnailUrlBuilder,
  onAppearItem: (LifestyleListItem) -> Unit,
  onClickItem: (LifestyleListItem) -> Unit,
) {
  ContentCard {
    // Unlike the medical cooperation section, the card sits inside this content rather than in the
    // section composable, so it is nested under AppTheme.
    LifestyleListContent(
      onClickTitle = onClickTitle,
      items = items,
      converter = converter,
      onAppearItem = onAppearItem,
      onClickItem = onClickItem,
    )
  }
}
