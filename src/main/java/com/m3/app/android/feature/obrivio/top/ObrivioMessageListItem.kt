/*
 * Renders one tappable row of a message list: an unread marker for unread items, a 48dp image
 * column with an optional service label beneath, and a text column with the title, action points,
 * name and company name. The composable keeps no state of its own; everything comes from the
 * parameters, and a tap is passed straight to onClick. The optional parts are left out based on
 * their values, together with the spacers that follow them, so no empty gaps appear.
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
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.compose.component.ActionPoint
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.UnreadMarker
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor

/**
 * The read flag both shows or hides the unread marker and sets the image column's start padding,
 * so the two always change together.
 */
@Composable
fun ObrivioMessageListItem(
    alreadyRead: Boolean,
    mslPictureUrl: Uri,
    serviceLabel: String?,
    title: String,
    totalActionPoint: Point.ActionPoint,
    mslName: String?,
    companyName: String,
    onClick: () -> Unit
) {
    // The click modifier comes before the padding, so the 10dp padding around the row also
    // responds to taps.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (!alreadyRead) {
            UnreadMarker()
        }
        Column(
            modifier = Modifier
                .padding(
                    // 未読マーカーがない場合は左余白を広げる
                    start = if (alreadyRead) 14.dp else 4.dp,
                    top = 4.dp,
                    bottom = 4.dp
                )
                .width(48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            NetworkImage(mslPictureUrl, modifier = Modifier.size(48.dp))
            // A null, empty or whitespace-only label is skipped, so "  " shows nothing. Any other
            // label fills the 48dp column width on a grey band and is cut to one line with an
            // ellipsis.
            serviceLabel?.takeIf { it.isNotBlank() }?.let { label ->
                Text(
                    text = label,
                    modifier = Modifier
                        .background(
                            shape = RectangleShape,
                            color = Color(0xFFDDDDDD)
                        )
                        .fillMaxWidth()
                        .padding(top = 2.dp, bottom = 2.dp),
                    color = MaterialTheme.colors.getSecondaryColor(),
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 1.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        Column(
            modifier = Modifier.padding(start = 10.dp),
        ) {

            // The title stops at three lines and ends with an ellipsis if it is longer.
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Points show only when the value is above zero. A value of 0 hides both the points
            // and their spacer.
            if (totalActionPoint.value > 0) {
                ActionPoint(totalActionPoint)
                Spacer(modifier = Modifier.height(4.dp))
            }
            // A null name skips the text and its spacer, so the company name sits right below the
            // points. An empty string still takes up a line.
            mslName?.also {
                Text(text = mslName, color = MaterialTheme.colors.getSecondaryColor(), fontSize = 13.sp)
                Spacer(modifier = Modifier.height(4.dp))
            }
            // The company name is the only text line below the title that is always shown.
            Text(text = companyName, color = MaterialTheme.colors.getSecondaryColor(), fontSize = 13.sp)
        }
    }
}
