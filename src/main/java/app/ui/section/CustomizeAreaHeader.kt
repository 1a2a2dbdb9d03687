/*
 * Draws a header row for a CustomizeArea: an image beside a text column showing an optional
 * deadline, the area text and its service info. The isFirst flag decides the image's side, leading
 * for the first area and trailing for the others, with an 8dp gap always placed between image and
 * text. The compact flag is passed to the image and raises the main text's line limit.
 */
package app.ui.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.ui.theme.ColorConstants
import com.m3.app.android.domain.customizearea.CustomizeArea

@Composable
internal fun CustomizeAreaHeader(
  isFirst: Boolean,
  area: CustomizeArea,
  compact: Boolean,
) {
  Row(
    modifier = Modifier.padding(10.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // When isFirst is true the image and gap come before the text; the block at the end of the row
    // mirrors this for every other area.
    if (isFirst) {
      CustomizeAreaImage(area, compact)
      Spacer(modifier = Modifier.width(8.dp))
    }
    // The weight lets the text column take only the width left after the image, so long text is
    // ellipsized rather than pushing the image out.
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // A null deadline draws neither the red line nor its spacer, so the main text starts at the
      // top of the column.
      area.deadline?.let {
        Text(
          text = it,
          color = Color(0xFFCA0000), // red
          fontSize = 12.sp,
          fontWeight = FontWeight.Bold,
          lineHeight = 1.5.em,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
        )
        Spacer(modifier = Modifier.height(8.dp))
      }

      Text(
        text = area.text,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.25.em,
        overflow = TextOverflow.Ellipsis,
        maxLines = if (compact) 4 else 3,
      )

      Text(
        text = area.serviceInfo,
        color = ColorConstants.secondary,
        fontSize = 12.sp,
        lineHeight = 1.5.em,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
      )
    }
    // The spacer comes before the image here, so the gap still sits between text and image.
    if (!isFirst) {
      Spacer(Modifier.width(8.dp))
      CustomizeAreaImage(area, compact)
    }
  }
}
