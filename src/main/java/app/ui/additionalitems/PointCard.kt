/*
 * Renders a DiscoverEnqueteContent as a card with an indicator on the left, followed by a text
 * column. That column holds a title of up to two lines, an optional point badge, and a line with a
 * fixed label and the publication date. Unlike ArticleCard it shows no thumbnail and reads every
 * field from the content object, so callers pass only the content and an optional modifier. The
 * indicator's opacity follows hasAnswered, but its space is kept in both states, so the text
 * starts at the same offset on answered and unanswered cards.
 */
package app.ui.additionalitems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.article.view.IndicatorBox
import app.article.view.LabelBadge
import app.discover.content.DiscoverEnqueteContent
import app.theme2.AppTheme
import com.m3.app.android.feature.common.util.DateTimeUtils

object PointCard {

  @Composable
  fun Content(
    content: DiscoverEnqueteContent,
    modifier: Modifier = Modifier
  ) {
    // The incoming modifier is applied here; padding is chained onto it.
    Row(
      modifier = modifier
        .padding(
          horizontal = 16.dp,
          vertical = 12.dp
        ),
      horizontalArrangement = Arrangement.spacedBy(4.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // 回答済みの場合はインジケーターを透明にする（領域は保持）
      IndicatorBox(
        modifier = Modifier
          .alpha(if (content.hasAnswered) 0f else 1f)
      )
      Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
      ) {
        // weight(1f) lets the column take the inner Row's leftover width, which is what makes the
        // two-line title limit ellipsize instead of overflowing.
        Column(
          modifier = Modifier
            .weight(1f),
          verticalArrangement = Arrangement.spacedBy(8.dp),
          horizontalAlignment = Alignment.Start
        ) {
          Text(
            text = content.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
          )

          // The badge appears only when m3Point is non-null. Unlike the indicator, no space is
          // reserved when it is absent, so the label and date line moves up.
          content.m3Point?.let {
            // it.value is passed as a format argument to the string resource, so the resource's
            // placeholder decides how the number is shown.
            LabelBadge(stringResource(2131886489, it.value))
          }

          Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
          ) {
            Text(
              text = stringResource(2131886420),
              fontSize = 14.sp,
              color = AppTheme.colors.secondaryText,
            )

            // The date goes to formatMde with an explicit Format.Mde, not to the formatMdeOrEmpty
            // call that ArticleCard uses.
            Text(
              text = DateTimeUtils.formatMde(content.publishedDateTime, DateTimeUtils.Format.Mde),
              fontSize = 14.sp,
              color = AppTheme.colors.secondaryText,
            )
          }
        }
      }
    }
  }
}
