/*
 * Renders one tappable message-list row. It shows an optional unread marker, then a column with
 * the title, an action-point badge, the formatted receive time and a thin divider. The read flag
 * decides both whether the marker shows and how much start padding the column gets. Tapping
 * anywhere in the row calls onClickItem.
 */
package com.m3.app.android.feature.dorranex.mr_message_list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.compose.component.ActionPoint
import com.m3.app.android.feature.common.compose.component.UnreadMarker
import com.m3.app.android.feature.common.util.DateTimeUtils
import java.time.ZonedDateTime
import theme.dividerColor
import theme.dorraNexYellow
import theme.secondaryText

@Composable
fun DorranexMrMessage(
  alreadyRead: Boolean,
  title: String,
  totalActionPoint: Point.ActionPoint,
  receiveTime: ZonedDateTime,
  onClickItem: () -> Unit
) {
  // Clickable comes before padding, so the tap area also covers the 10 dp start inset, and
  // fillMaxWidth stretches the row across the list.
  Row(
    modifier = Modifier
      .clickable(onClick = onClickItem)
      .padding(start = 10.dp)
      .fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically
  ) {
    if (!alreadyRead) {
      UnreadMarker()
    }

    // Read rows have no marker and get 15 dp of start padding, while unread rows get only 5 dp
    // after the marker.
    Column(
      modifier = Modifier
        .padding(
          start = if (alreadyRead) 15.dp else 5.dp,
          top = 8.dp,
          end = 10.dp
        )
    ) {
      // Long titles stop at three lines and end with an ellipsis, and 1.25 em of 16 sp gives a 20
      // sp line height.
      Text(
        text = title,
        fontSize = 16.sp,
        lineHeight = 1.25.em,
        color = MaterialTheme.colors.dorraNexYellow,
        fontWeight = FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3
      )
      Spacer(modifier = Modifier.height(4.dp))

      // The badge and its extra 4 dp spacer appear only for a positive value, so a zero total
      // leaves just the one spacer above the date.
      if (totalActionPoint.value > 0) {
        ActionPoint(
          actionPoint = totalActionPoint
        )
        Spacer(modifier = Modifier.height(4.dp))
      }

      // The receive time is formatted with the yMde pattern from DateTimeUtils and held to one
      // line.
      Text(
        text = DateTimeUtils.format(receiveTime, DateTimeUtils.Format.yMde),
        fontSize = 12.sp,
        color = MaterialTheme.colors.secondaryText,
        lineHeight = 1.5.em,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
      )
      Spacer(modifier = Modifier.height(8.dp))

      // The divider sits inside the padded column, so it starts at the text's left edge rather
      // than at the row's edge.
      Divider(
        color = MaterialTheme.colors.dividerColor,
        thickness = 0.5.dp
      )
    }
  }
}
