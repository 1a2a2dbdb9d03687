/*
 * Draws one tappable writer row: four single-line texts (name, title, category, occupations) in a
 * column on the left, and an 80dp square image loaded from accountImage on the right. The caller
 * supplies every string and the click handler. The composable keeps no state and calls onClick
 * when any part of the row is tapped. The column is weighted so it shrinks to fit beside the
 * fixed-size image.
 */
package com.m3.app.android.feature.members_media.top

import android.net.Uri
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor

@Composable
fun ElvaRexTopWriter(
    name: String, title: String,
    categoryName: String,
    occupationsName: String,
    accountImage: Uri,
    onClick: () -> Unit
) {
    // Because clickable comes before padding in the chain, the touch target also covers the padded
    // margin. There is no end padding, so the image sits flush with the row's right edge.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
            .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the column only the width left after the 8dp spacer and 80dp image, so
        // long text is shortened instead of pushing the image out.
        Column(modifier = Modifier.weight(1f)) {
            // No overflow is set here, so a name longer than one line is clipped without an
            // ellipsis.
            Text(
                text = name,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(bottom = 4.dp),
                lineHeight = 1.25.em,
                maxLines = 1
            )

            Text(
                text = title,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(bottom = 4.dp),
                lineHeight = 1.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Text(
                text = categoryName,
                fontSize = 12.sp, color = MaterialTheme.colors.getSecondaryColor(),
                lineHeight = 1.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Text(
                text = occupationsName,
                fontSize = 12.sp,
                modifier = Modifier.padding(top = 2.dp, bottom = 4.dp),
                color = MaterialTheme.colors.getSecondaryColor(),
                lineHeight = 1.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        Spacer(modifier = Modifier.width(8.dp))
        NetworkImage(
            uri = accountImage, modifier = Modifier.size(80.dp, 80.dp)
        )


    }
}
