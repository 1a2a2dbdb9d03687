/*
 * Renders the lifestyle service section and a single lifestyle row. ServiceItemsSection applies
 * AppTheme and hands its items, callbacks and a thumbnail URL builder to ServiceItemsContent.
 * LifestyleItemCard lays out one item as a title and an optional category beside a thumbnail,
 * whose URL it builds from the item's image id.
 */
package app.ui.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.lifestyle.thumbnail.ThumbnailUrlBuilder
import app.lifestyle.thumbnail.rememberThumbnailUrlBuilder
import app.article.view.ImageLoader
import app.appear.appear
import app.res.attrs.AppTheme
import app.res.attrs.textSecondary
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem

/**
 * When the caller omits thumbnailUrlBuilder, the default comes from rememberThumbnailUrlBuilder
 * during composition; it is passed on under the name converter.
 */
@Composable
fun ServiceItemsSection(
  items: List<LifestyleListItem>,
  onClickServiceTitle: () -> Unit,
  onAppearItem: (LifestyleListItem) -> Unit,
  onClickItem: (LifestyleListItem) -> Unit,
  thumbnailUrlBuilder: ThumbnailUrlBuilder = rememberThumbnailUrlBuilder()
) {
  AppTheme {
    ServiceItemsContent(
      onClickTitle = onClickServiceTitle,
      items = items,
      converter = thumbnailUrlBuilder,
      onAppearItem = onAppearItem,
      onClickItem = onClickItem,
    )
  }
}

@Composable
fun LifestyleItemCard(
  item: LifestyleListItem,
  lifestyleUrlConverter: ThumbnailUrlBuilder,
  onAppear: () -> Unit,
  onClick: () -> Unit,
) {
  // clickable and appear come before padding, so the tappable area and the appear modifier also
  // cover the 12dp inset.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .clickable(onClick = onClick)
      .appear(onAppear)
      .padding(12.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // weight(1f) gives the text column the width that is left over: on a 360dp row, 360 - 24
    // padding - 96 image - 8 spacing leaves 232dp.
    Column(
      modifier = Modifier.weight(1f),
    ) {
      Text(
        text = item.title,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.25.em,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
      )
      // A null categoryName emits neither the 10dp spacer nor the secondary text, so the title
      // alone is centred against the thumbnail.
      item.categoryName?.let {
        Spacer(modifier = Modifier.height(10.dp))
        Text(
          text = it,
          color = MaterialTheme.colors.textSecondary,
          fontSize = 12.sp,
          lineHeight = 1.5.em,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
        )
      }
    }

    // The URL is rebuilt from imageId on each recomposition of the card. The image is drawn in a
    // fixed 96 by 54dp box (16:9) with 2dp clipped corners.
    val lifeStyleUrl = lifestyleUrlConverter.build(item.imageId)
    ImageLoader.loadImage(
      url = lifeStyleUrl,
      modifier = Modifier
        .size(96.dp, 54.dp)
        .clip(RoundedCornerShape(2.dp)),
    )
  }
}
