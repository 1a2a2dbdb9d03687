package com.m3.app.android.feature.dorranex.top

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Divider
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
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.compose.component.ActionPoint
import com.m3.app.android.feature.common.compose.component.UnreadMarker
import theme.customColor
import com.m3.app.android.feature.common.compose.theme.dividerColor
import com.m3.app.android.feature.common.compose.theme.secondaryColor
import com.m3.app.android.feature.dorranex.component.MrImage
import com.m3.app.android.feature.dorranex.component.MrNameAndServiceLabel

@Composable
internal fun DorranexTopMessageListItem(
    alreadyRead: Boolean,
    mrPictureUrl: Uri,
    title: String,
    totalActionPoint: Point.ActionPoint,
    mrName: String,
    companyName: String,
    serviceLabel: String?,
    onClickItem: () -> Unit,
    onClickMrPicture: () -> Unit,
) {
    // Tapping anywhere in the row opens the item, but the picture has its own clickable, which
    // takes taps on the picture first.
    Row(
        modifier = Modifier
            .clickable(onClick = onClickItem)
            .padding(start = 10.dp, top = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The marker shows only for unread items, and its 15dp vertical padding sets its offset
        // from the top of the row.
        if (!alreadyRead) {
            UnreadMarker(
                modifier = Modifier
                    .padding(vertical = 15.dp),
            )
        }
        MrImage(
            url = mrPictureUrl,
            modifier = Modifier
                .padding(start = if (alreadyRead) 15.dp else 5.dp)
                .clickable(
                    onClick = onClickMrPicture,
                ),
        )
        Column(
            modifier = Modifier
                .padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = MaterialTheme.colors.customColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Action points and their spacer appear only for a positive value, so zero or negative
            // totals leave no gap.
            if (totalActionPoint.value > 0) {
                ActionPoint(totalActionPoint)
                Spacer(modifier = Modifier.height(4.dp))
            }
            Text(
                text = companyName,
                color = MaterialTheme.colors.secondaryColor,
                fontSize = 12.sp,
                lineHeight = 17.sp,
            )
            Spacer(modifier = Modifier.height(4.dp))
            MrNameAndServiceLabel(
                mrName = mrName,
                serviceLabel = serviceLabel,
            )
            // The divider sits inside the column, so it starts at the text and not at the row's
            // left edge.
            Spacer(modifier = Modifier.height(10.dp))
            Divider(color = MaterialTheme.colors.dividerColor, thickness = 0.5.dp)
        }
    }
}
