/*
 * Draws one row of a list as a card with a thumbnail on the left and a text column on the right
 * holding the title, an optional action-point row, a company name and a name, closed by a divider.
 * Selection state only changes the leading indicator and the thumbnail's start padding. The caller
 * supplies two click handlers, one for the whole row and one for the thumbnail.
 */
package com.m3.app.android.feature.dorranex.top

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import color.accentColor
import color.borderColor
import color.textColor
import com.m3.app.android.domain.common.Point
import app.article.view.ActionPointRow
import app.article.view.IndicatorBox
import component.loadImage
import palette.lightBackgroundColor
import typography.defaultLineHeight
import typography.lineHeightOf
import typography.textSizeOf

@Composable
fun MrCard(
    isSelected: Boolean,
    thumbnailImageUrl: Uri,
    title: String,
    totalActionPoint: Point.ActionPoint,
    mrName: String,
    companyName: String,
    onClickItem: () -> Unit,
    onClickMrPicture: () -> Unit
) {
    // The row-wide click handler covers every part of the card except the thumbnail, which has its
    // own clickable nested inside and so takes taps on itself.
    Row(
        modifier = Modifier
            .clickable(onClick = onClickItem)
            .padding(start = 10.dp, top = 10.dp)
            .fillMaxWidth()
    ) {
        // The indicator is drawn only for unselected items, and its vertical padding of 31dp on
        // each side sets its offset within the row.
        if (!isSelected) IndicatorBox(modifier = Modifier.padding(vertical = 31.dp))
        // A selected row has no indicator, so the thumbnail starts 15dp in; an unselected row puts
        // it 5dp after the indicator.
        val cardModifier = Modifier
            .padding(start = if (isSelected) 15.dp else 5.dp)
            .background(color = MaterialTheme.colors.lightBackgroundColor)
        Column(
            modifier = cardModifier
                .clickable(onClick = onClickMrPicture),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is cropped to fill a fixed 120 by 72 dp box, so thumbnails of any aspect
            // ratio take the same space.
            loadImage(
                uri = thumbnailImageUrl,
                modifier = Modifier
                    .width(120.dp)
                    .height(72.dp),
                contentScale = ContentScale.Crop
            )
        }
        Column(
            modifier = Modifier
                .padding(start = 10.dp)
        ) {
            // Long titles stop at three lines and end with an ellipsis, which bounds the row
            // height.
            Text(
                text = title,
                color = MaterialTheme.colors.textColor,
                fontSize = textSizeOf(16),
                fontWeight = FontWeight.SemiBold,
                lineHeight = lineHeightOf(1.25),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
            Spacer(modifier = Modifier.height(4.dp))
            // With a value of zero or less, both the action-point row and its spacer are skipped,
            // so the company name sits 4dp under the title.
            if (totalActionPoint.value > 0) {
                ActionPointRow(totalActionPoint)
                Spacer(modifier = Modifier.height(4.dp))
            }

            Text(
                text = companyName,
                color = MaterialTheme.colors.borderColor,
                fontSize = textSizeOf(12),
                lineHeight = defaultLineHeight()
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = mrName,
                color = MaterialTheme.colors.borderColor,
                fontSize = textSizeOf(12),
                lineHeight = defaultLineHeight()
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The divider spans only the text column, so it does not run under the thumbnail.
            Divider(
                color = MaterialTheme.colors.accentColor,
                thickness = 0.5.dp
            )
        }
    }
}
