/*
 * Builds a digest section as a card with a title, a divider and a stacked list of BraviRoListItem
 * rows. DigestItemList wraps everything in AppTheme and a ContentCard and renders one DigestItem
 * per entry. Each row's appear and click events are passed back to the list-level callbacks with
 * that row's item bound. A thumbnail is shown only for items that have an image id, built through
 * one ThumbnailUrlBuilder shared by all rows.
 */
package app.ui.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.appear.appear
import app.article.view.loadImage
import app.news.thumbnail.ThumbnailUrlBuilder
import app.news.thumbnail.rememberThumbnailUrlBuilder
import app.ui.components2.ContentCard
import app.ui.components2.SectionTitle
import app.ui.theme.AppTheme
import app.ui.theme.secondaryText
import com.m3.app.android.domain.braviro.model.BraviRoListItem

@Composable
fun DigestItemList(
  items: List<BraviRoListItem>,
  onClickServiceTitle: () -> Unit,
  onAppearItem: (BraviRoListItem) -> Unit,
  onClickItem: (BraviRoListItem) -> Unit,
  braviRoUrlConverter: ThumbnailUrlBuilder = rememberThumbnailUrlBuilder(),
) {
  AppTheme {
    ContentCard {
      Column {
        SectionTitle(
          label = stringResource(R.string.title_existed_clinical_digest),
          onSeeMoreClick = onClickServiceTitle,
        )
        Divider(thickness = 0.5.dp)
        Column {
          // Each pair of lambdas captures its own item, so the shared callbacks learn which entry
          // appeared or was clicked.
          items.forEachIndexed { index, item ->
            DigestItem(
              item = item,
              braviRoUrlConverter = braviRoUrlConverter,
              onAppear = {
                onAppearItem(item)
              },
              onClick = {
                onClickItem(item)
              },
            )

            // Dividers go only between rows: with 3 items lastIndex is 2, so dividers follow
            // indexes 0 and 1. An empty list shows only the title and its divider.
            if (index < items.lastIndex) {
              Divider(thickness = 0.5.dp)
            }
          }
        }
      }
    }
  }
}

@Composable
fun DigestItem(
  item: BraviRoListItem,
  braviRoUrlConverter: ThumbnailUrlBuilder,
  onAppear: () -> Unit,
  onClick: () -> Unit,
) {
  // Clickable and appear come before padding in the chain, so both cover the whole row including
  // its 12dp padding.
  Row(
    modifier =
    Modifier
      .fillMaxWidth()
      .clickable(onClick = onClick)
      .appear(onAppear)
      .padding(12.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    // The weight gives the text the width left beside the 60dp thumbnail, or the full row when
    // there is none.
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
      Text(
        text = item.title,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.25.em,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
      )
      // The publisher has no line limit, so a long name wraps and makes the row taller.
      Text(
        text = item.publisher,
        color = MaterialTheme.colors.secondaryText,
        fontSize = 14.sp,
        lineHeight = 1.5.em,
      )
    }
    // A null imageId draws no thumbnail and no extra gap.
    item.imageId?.let {
      val imageUri = braviRoUrlConverter.buildThumbnailUri(it)
      loadImage(imageUri, Modifier.size(60.dp).clip(RoundedCornerShape(2.dp)))
    }
  }
}
