/*
 * Renders one enquete as a clickable card row with an optional indicator dot, a text column that
 * fills the remaining width, and a fixed thumbnail column on the right. The category id decides
 * which badge appears and which colors the text uses. The item's own flags pick the reward label
 * and add the deadline note. Clicks go straight to the caller's onClick, and nothing here keeps
 * state.
 */
package com.m3.app.android.feature.enquete.top

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.enquete.model.EnqueteCategoryId
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import com.m3.app.android.R
import app.article.view.LabelBadge
import app.article.view.IndicatorBox
import app.datetime.DateTimeFormats.formatRelativeToNow
import app.theme.textPrimary
import com.m3.app.android.feature.common.compose.theme.secondaryColor

@Composable
fun EnqueteItemCard(
  categoryId: EnqueteCategoryId,
  item: EnqueteListItem.Enquete,
  onClick: () -> Unit,
) {
  // Clickable comes before padding, so the padded area is part of the tap target; with no end
  // padding, the thumbnail column reaches the row's right edge.
  val modifier =
    Modifier
      .clickable(onClick = onClick)
      .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
      .fillMaxWidth()

  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // ThreeId hides the in-progress badge even for an item in progress: TwoId with isInProgress
    // true shows it, ThreeId with isInProgress true does not.
    val showInProgress = categoryId != EnqueteCategoryId.ThreeId && item.isInProgress
    val isThreeId = categoryId == EnqueteCategoryId.ThreeId

    // TwoId draws title, metadata and reward text in the theme's secondary color; every other
    // category uses textPrimary for title and metadata and a fixed ARGB color for the reward text.
    val (titleColor, labelColor) =
      if (categoryId == EnqueteCategoryId.TwoId) {
        MaterialTheme.colors.secondaryColor to MaterialTheme.colors.secondaryColor
      } else {
        MaterialTheme.colors.textPrimary to Color(0xFF800000)
      }

    // The unread dot marks rows outside ThreeId.
    if (!isThreeId) {
      IndicatorBox()
    }

    // Weight 1 gives this column all the width left after the indicator and the 80dp thumbnail
    // column.
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.spacedBy(4.dp),
      horizontalAlignment = Alignment.Start,
    ) {
      // Long titles stop at two lines with an ellipsis.
      Text(
        text = item.title,
        color = titleColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.25.em,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
      )
      Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // Exactly one of the additional-reward text or the point badge appears; the badge formats
        // item.m3Point.value into its string resource.
        if (item.hasAdditionalReward) {
          Text(
            text = stringResource(R.string.label_enquete_has_additional_reward),
            color = labelColor,
            fontSize = 12.sp,
            lineHeight = 1.5.em,
          )
        } else {
          LabelBadge(label = stringResource(R.string.label_enquete_deadline, item.m3Point.value))
        }

        // Checked apart from the reward flag, so this note can sit beside either the reward text
        // or the badge.
        if (item.isNearDeadline) {
          Text(
            text = stringResource(R.string.label_enquete_about_to_expire),
            color = Color(0xFFCC0000),
            fontSize = 12.sp,
            lineHeight = 1.5.em,
          )
        }
      }
      Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(
          text = formatRelativeToNow(item.receivedTime),
          color = titleColor,
          fontSize = 14.sp,
          lineHeight = 1.5.em,
        )
        Text(
          text = item.requiredTime,
          color = titleColor,
          fontSize = 14.sp,
          lineHeight = 1.5.em,
        )
        Text(
          text = item.categoryLabel,
          color = titleColor,
          fontSize = 14.sp,
          lineHeight = 1.5.em,
        )
      }
    }
    // Fixed 80dp box holding the thumbnail and, below it, at most one badge.
    Column(
      modifier = Modifier.size(80.dp),
      verticalArrangement = Arrangement.spacedBy(4.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // Always the default drawable, and the null content description gives it no spoken text.
      Image(painterResource(R.drawable.ic_default_thumbnail), null)

      // Never true together with the ThreeId branch below, so the two badges do not both appear.
      if (showInProgress) {
        Text(
          text = stringResource(R.string.label_answer_in_progress),
          modifier =
            Modifier
              .clip(RoundedCornerShape(5.dp))
              .background(MaterialTheme.colors.primary)
              .padding(horizontal = 4.dp, vertical = 2.dp),
          color = Color.White,
          fontSize = 10.sp,
          lineHeight = 1.5.em,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
        )
      }

      if (isThreeId) {
        Text(
          text = stringResource(R.string.label_answer_required),
          modifier =
            Modifier
              .clip(RoundedCornerShape(5.dp))
              .background(MaterialTheme.colors.primary)
              .padding(horizontal = 4.dp, vertical = 2.dp),
          color = Color.White,
          fontSize = 10.sp,
          lineHeight = 1.5.em,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
        )
      }
    }
  }
}
