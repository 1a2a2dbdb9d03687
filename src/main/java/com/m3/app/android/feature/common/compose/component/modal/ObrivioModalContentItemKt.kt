package com.m3.app.android.feature.common.compose.component.modal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.modal.ObrivioModalContent
import com.m3.app.android.feature.common.compose.component.ActionPoint
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.UnreadMarker
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.textSub
import com.m3.app.android.feature.common.compose.theme.thumbnailBackground

@Composable
fun ObrivioModalContentItem(
    content: ObrivioModalContent,
    modifier: Modifier = Modifier
) {
    // Colors read from MaterialTheme inside this block, such as textSub and thumbnailBackground,
    // come from the OBRIVIO service theme rather than the app default.
    M3ComAppTheme(m3Service = M3Service.OBRIVIO) {
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The unread marker is the only visual cue for unread state; read items show nothing
            // here.
            if (!content.isAlreadyRead) {
                UnreadMarker()
            }
            Column(
                modifier = Modifier
                    // A smaller start padding when the unread marker already takes up space
                    .padding(start = if (!content.isAlreadyRead) 4.dp else 14.dp)
                    .background(MaterialTheme.colors.thumbnailBackground),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Unlike the common item, the image is always shown, so mslPictureUrl is expected to be
                // present.
                NetworkImage(url = content.mslPictureUrl, modifier = Modifier.size(48.dp))
                // The label sits under the image on the same background; the column is only as
                // wide as its widest child, so a long label is cut to one line with ellipsis.
                content.serviceLabel?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(2.dp),
                        color = MaterialTheme.colors.textSub,
                        fontSize = 10.sp,
                        lineHeight = 1.em,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // Takes the remaining width, so long titles wrap to at most three lines next to the
            // thumbnail.
            Column(modifier = Modifier.padding(start = 10.dp)) {
                Text(
                    text = content.title,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Zero or negative points hide the badge and its trailing spacer together, so the
                // gap before the description stays 4dp.
                if (content.totalActionPoint.value > 0) {
                    ActionPoint(point = content.totalActionPoint)
                    Spacer(modifier = Modifier.height(4.dp))
                }
                // Description and supplement are not length-limited and will wrap fully.
                Text(
                    text = content.mslName,
                    color = MaterialTheme.colors.textSub,
                    fontSize = 13.sp,
                    lineHeight = 1.em
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = content.companyName,
                    color = MaterialTheme.colors.textSub,
                    fontSize = 13.sp,
                    lineHeight = 1.em
                )
            }
        }
    }
}
