/*
 * Draws one tappable list row. On the left is a 48dp picture with an optional one-line label. On
 * the right is a column holding the title, action points, subtitle and company name, stacked with
 * 4dp gaps. The whole row stays clickable whatever enabled is; enabled only decides whether an
 * indicator is shown and how far the picture column is indented. Optional pieces are left out
 * rather than drawn empty, so the row gets shorter when data is missing.
 */
package com.m3.app.android.feature.obrivio.top

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.article.view.ActionPointRow
import app.article.view.IndicatorBox
import app.article.view.loadImage
import app.theme2.contentColor
import com.m3.app.android.domain.common.Point

@Composable
internal fun ObrivioItemCard(
    enabled: Boolean,
    mslPictureUrl: Uri,
    label: String?,
    title: String,
    totalActionPoint: Point.ActionPoint,
    subtitle: String?,
    companyName: String,
    onClick: () -> Unit,
) {
    // A null, empty or whitespace-only label counts as absent, so no grey box is drawn with
    // nothing readable in it.
    val validLabel = if (label.isNullOrBlank()) null else label
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When the indicator is present, the picture column's start padding drops from 14dp to
        // 4dp.
        if (!enabled) {
            IndicatorBox()
        }
        Column(
            modifier = Modifier
                .padding(
                    start = if (enabled) {
                        14.dp
                    } else {
                        4.dp
                    },
                    top = 4.dp,
                    bottom = 4.dp,
                )
                .width(48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            loadImage(
                url = mslPictureUrl,
                modifier = Modifier.size(48.dp, 48.dp),
            )
            if (validLabel != null) {
                // The label is clipped to one line with an ellipsis because its column is fixed at
                // 48dp wide, the same width as the picture.
                Text(
                    text = validLabel,
                    modifier = Modifier
                        .background(Color(0xFFDDDDDD), RectangleShape)
                        .fillMaxWidth()
                        .padding(top = 2.dp, bottom = 2.dp),
                    color = contentColor(rawColors = MaterialTheme.colors),
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        Column(
            modifier = Modifier.padding(start = 10.dp),
        ) {
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Spacer(Modifier.height(4.dp))
            // A total of zero or less hides the action point row and its spacer, so the next item
            // follows the title's 4dp gap directly.
            if (totalActionPoint.value > 0) {
                ActionPointRow(
                    point = totalActionPoint,
                )
                Spacer(Modifier.height(4.dp))
            }
            // Only null is skipped here; an empty string still draws an empty Text plus its 4dp
            // spacer.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = contentColor(rawColors = MaterialTheme.colors),
                    fontSize = 13.sp,
                )
                Spacer(Modifier.height(4.dp))
            }
            Text(
                text = companyName,
                color = contentColor(rawColors = MaterialTheme.colors),
                fontSize = 13.sp,
            )
        }
    }
}
