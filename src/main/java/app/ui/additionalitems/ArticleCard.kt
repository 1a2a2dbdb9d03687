/*
 * Lays out one article entry as a horizontal card: a text column with a bold title of up to three
 * lines, a service label and the publication date, then an optional 80×60 dp thumbnail on the
 * right. Each per-service row object in this package calls Content with its own label. Changes to
 * spacing or typography here therefore reach all of those rows. The caller's modifier is the
 * outermost layer, and the 16 dp horizontal and 12 dp vertical padding is added inside it.
 */
package app.ui.additionalitems

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.article.view.ImageLoader
import app.theme2.AppTheme
import com.m3.app.android.feature.common.util.DateTimeUtils
import java.time.ZonedDateTime

object ArticleCard {

  @Composable
  fun Content(
    title: String,
    serviceLabel: String,
    publishedDateTime: ZonedDateTime,
    uri: Uri?,
    modifier: Modifier
  ) {

    Row(
      modifier = modifier
        .padding(horizontal = 16.dp, vertical = 12.dp),
      horizontalArrangement = Arrangement.spacedBy(10.dp),
      verticalAlignment = Alignment.Top
    ) {
      // weight(1f) gives the text column whatever width the fixed-size thumbnail leaves, so a long
      // title is ellipsized at three lines instead of pushing the image off the card.
      Column(
        modifier = Modifier
          .weight(1f),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
      ) {
        Text(
          text = title,
          fontSize = 16.sp,
          fontWeight = FontWeight.Bold,
          lineHeight = 1.25.em,
          overflow = TextOverflow.Ellipsis,
          maxLines = 3,
        )
        Row(
          horizontalArrangement = Arrangement.spacedBy(16.dp),
          verticalAlignment = Alignment.CenterVertically
        ) {
          Text(
            text = serviceLabel,
            fontSize = 14.sp,
            color = AppTheme.colors.secondaryText,
          )

          Text(
            text = DateTimeUtils.formatMdeOrEmpty(publishedDateTime),
            fontSize = 14.sp,
            color = AppTheme.colors.secondaryText,
          )
        }
      }

      // With a null uri nothing is emitted, so the weighted column takes the full row width.
      if (uri != null) {
        ImageLoader.loadImage(
          uri = uri,
          modifier = Modifier.size(
            width = 80.dp,
            height = 60.dp
          )
        )
      }
    }
  }
}
