/*
 * Renders one clinic list entry as a clickable row, with a text column on the left and an 80dp
 * icon on the right, separated by an 8dp spacer. The column stacks the note, the title and, only
 * when present, the tag. The item supplies everything shown, and a tap anywhere on the row calls
 * the caller's onClick.
 */
package com.m3.app.android.feature.clinic.top

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import app.article.view.ImageLoader
import app.clinic.ClinicListItem
import com.m3.app.android.feature.common.compose.theme.textSub

@Composable
fun ClinicItem(item: ClinicListItem, onClick: () -> Unit) {
    // clickable comes before padding, so the touch area covers the padded margin as well. End
    // padding is zero so the icon meets the row's trailing edge.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(
                start = 10.dp,
                top = 10.dp,
                end = 0.dp,
                bottom = 10.dp
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the column use the width left after the spacer and the 80dp icon are
        // measured. Long text then wraps instead of pushing the icon out.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // The note is always drawn, whatever it holds, so its 8dp gap under it is always
            // there.
            Text(
                modifier = Modifier.padding(bottom = 8.dp),
                text = item.note,
                color = Color(0xFFCA0000),
                fontSize = 12.sp,
                lineHeight = 1.5.em
            )

            // The title is capped at three lines and cut with an ellipsis beyond that.
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )

            // When tag is null, both the text and its 8dp top gap are left out, so the title ends
            // the column.
            if (item.tag != null) {
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = item.tag,
                    color = MaterialTheme.colors.textSub,
                    fontSize = 12.sp,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        Spacer(modifier = Modifier.width(8.dp))

        // The icon is a fixed 80dp square and is vertically centred against the text by the row's
        // alignment.
        ImageLoader.loadImage(
            item.iconUrl,
            Modifier.size(80.dp),
        )
    }
}
