/*
 * Lays out the standard discover row: a text column with the title above a line of service label
 * and formatted publish date, and an optional 80x60dp thumbnail on the right. The column has
 * weight 1f, so it takes all the width the thumbnail leaves. Text therefore wraps instead of
 * pushing the image off screen.
 */
package com.m3.app.android.feature.discover.top.component

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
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
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import java.time.ZonedDateTime

@Composable
fun defaultContent(title: String, serviceColor: Color, serviceLabel: String, publishedDateTime: ZonedDateTime, thumbnailUrl: Uri?, modifier: Modifier = Modifier) {
    Row(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Titles are cut at three lines and end with an ellipsis, which keeps row height
            // bounded.
            Text(text = title, fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 1.25.em, overflow = TextOverflow.Ellipsis, maxLines = 3)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(text = serviceLabel, color = serviceColor, fontSize = 14.sp, lineHeight = 1.5.em)
                Text(text = DateTimeUtils.DateFormatter.format(publishedDateTime), color = MaterialTheme.colors.getSecondaryColor(), fontSize = 14.sp, lineHeight = 1.5.em)
            }
        }
        // When there is no URL, the image is left out and the column fills the row. When there is
        // one, the column gets the width left after the 80dp image and the 10dp gap.
        if (thumbnailUrl != null) {
            NetworkImage(url = thumbnailUrl, modifier = Modifier.size(width = 80.dp, height = 60.dp))
        }
    }
}
