/*
 * Renders the medical cooperation section and one row of it. MedicalCooperationSection wraps
 * MedicalCooperationListContent in AppTheme and a ContentCard. That list content draws each item
 * with MedicalCooperationItemCard, which puts a square thumbnail from thumbnailUrl next to a
 * column of title, optional action point and facility name.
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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.article.view.ImageLoader
import app.article.view.ActionPointRow
import app.appear.appear
import app.res.attrs.AppTheme
import app.res.attrs.textSecondary
import app.ui.components2.ContentCard
import com.m3.app.android.domain.valrevex.model.ValreVexListItem

@Composable
fun MedicalCooperationSection(
  items: List<ValreVexListItem>,
  onClickServiceTitle: () -> Unit,
  onAppearItem: (ValreVexListItem) -> Unit,
  onClickItem: (ValreVexListItem) -> Unit,
) {
  AppTheme {
    ContentCard {
      MedicalCooperationListContent(
        onClickTitle = onClickServiceTitle,
        items = items,
        onAppearItem = onAppearItem,
        onClickItem = onClickItem,
      )
    }
  }
}

@Composable
fun MedicalCooperationItemCard(
  item: ValreVexListItem,
  onAppear: () -> Unit,
  onClick: () -> Unit,
) {
  // No verticalAlignment is set, so the thumbnail and the text column are aligned to the top.
  // clickable and appear sit before padding, so they cover the 12dp inset.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .clickable(onClick = onClick)
      .appear(onAppear)
      .padding(12.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    ImageLoader.loadImage(
      url = item.thumbnailUrl,
      modifier = Modifier
        .size(40.dp)
        .clip(RoundedCornerShape(2.dp)),
    )

    // The 4dp spacing falls only between children that are actually emitted, so a null actionPoint
    // leaves a single gap between the title and the facility name.
    Column(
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
      item.actionPoint?.let {
        ActionPointRow(it)
      }
      // The facility name has no maxLines or overflow, so unlike the title it wraps onto as many
      // lines as it needs.
      Text(
        text = item.facilityName,
        color = MaterialTheme.colors.textSecondary,
        fontSize = 12.sp,
        lineHeight = 1.5.em,
      )
    }
  }
}
