/*
 * Draws one clickable clinic row: a text column of label, title and optional caption beside an 80
 * by 80 dp network image, calling onClick when any part of the row is tapped.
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.clinic.model.ClinicItem
import com.m3.app.android.feature.clinic.R
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor

@Composable
fun ClinicTopListItem(
    item: ClinicItem,
    onClick: () -> Unit
) {
    // Padding comes after clickable, so the tap area and ripple also cover the padding; the end
    // padding is zero, so the image sits flush with the right edge.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 10.dp, end = 0.dp, bottom = 10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the text column all the width left after the spacer and the fixed-size
        // image, so a long title wraps instead of pushing the image out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                item.label,
                modifier = Modifier.padding(bottom = 8.dp),
                color = colorResource(R.color.m3_pink90),
                fontSize = 12.sp,
                lineHeight = 1.5.em
            )
            Text(
                item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis
            )
            // When caption is null, the caption and its top padding are left out, so the row ends
            // right after the title.
            item.caption?.let {
                Text(
                    it,
                    modifier = Modifier.padding(top = 8.dp),
                    color = MaterialTheme.colors.getSecondaryColor(),
                    fontSize = 12.sp,
                    lineHeight = 1.5.em,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        Spacer(modifier = Modifier.width(8.dp))
        NetworkImage(
            imageUrl = item.imageUrl,
            modifier = Modifier.size(width = 80.dp, height = 80.dp)
        )
    }
}
