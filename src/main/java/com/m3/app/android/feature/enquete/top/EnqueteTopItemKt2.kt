/*
 * Draws one survey row of the enquete top list: a tappable row with an optional unread indicator,
 * a flexible column holding the title and publish period, and a fixed-width column holding an
 * image and an answered badge. One answered state is derived from the category and the item's
 * flag. It switches the indicator and the badge in opposite directions, while the category alone
 * picks the text color.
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
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.material.MaterialTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import com.m3.app.android.domain.enquete.model.EnqueteCategoryId
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import app.article.view.IndicatorBox
import app.theme.textPrimary
import com.m3.app.android.feature.common.compose.theme.secondaryColor
import java.time.format.DateTimeFormatter

@Composable
internal fun EnqueteItemRow(
    categoryId: EnqueteCategoryId,
    item: EnqueteListItem.Survey,
    onClick: () -> Unit,
) {
    // The pattern gives the month and day without zero padding, followed by the short weekday name
    // in parentheses. The weekday text depends on the default locale, because no locale is passed
    // to ofPattern.
    val dateFormat = DateTimeFormatter.ofPattern("M/d(E)")

    // Every row in the ThreeId category counts as answered whatever the item's own flag says.
    val isAnswered = (categoryId == EnqueteCategoryId.ThreeId) || item.isAnswered

    // Both text lines share this color, so TwoId rows differ from other categories only in text
    // color.
    val textColor = when (categoryId) {
        EnqueteCategoryId.TwoId -> MaterialTheme.colors.secondaryColor
        else -> MaterialTheme.colors.textPrimary
    }

    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Unanswered rows get the indicator before the title. Answered rows drop it, so their
        // title column starts right after the start padding.
        if (!isAnswered) {
            IndicatorBox()
        }

        // Weight 1 gives this column all the width left after the indicator and the fixed 80dp
        // column. Titles longer than three lines are cut off with an ellipsis.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.title,
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            // Builds the publish period as start and end joined by a wave dash, e.g.
            // "3/5(Tue)〜3/12(Tue)" under an English locale.
            Text(
                text = buildString {
                    append(item.startPublishDate.format(dateFormat))
                    append("〜")
                    append(item.endPublishDate.format(dateFormat))
                },
                color = textColor,
                fontSize = 14.sp,
                lineHeight = 1.5.em,
            )
        }

        Column(
            modifier = Modifier.width(80.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image is drawn on every row, answered or not. With a null content description,
            // accessibility services skip it.
            Image(
                painter = painterResource(id = R.drawable.enquete_answered),
                contentDescription = null,
            )
            // The badge is clipped to 5dp rounded corners and kept to one ellipsized line so it
            // fits the 80dp column.
            if (isAnswered) {
                Text(
                    text = stringResource(R.string.enqueteAnswered),
                    modifier = Modifier
                        .clip(RoundedCornerShape(5.dp))
                        .background(MaterialTheme.colors.primary, RectangleShape)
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
