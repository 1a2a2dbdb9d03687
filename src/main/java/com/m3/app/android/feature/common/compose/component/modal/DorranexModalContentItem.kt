/*
 * Renders one DORRANEX modal entry as a horizontal row: an optional unread marker, a grey column
 * holding the mrPictureUrl image and an optional service label, then a text column with the title,
 * optional action points, mrName and companyName. The read flag drives both the marker and the
 * grey column's start padding. The secondary-colored texts get the DORRANEX palette from the theme
 * wrapper.
 */
package com.m3.app.android.feature.common.compose.component.modal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.modal.DorranexModalContent
import com.m3.app.android.feature.common.compose.component.ActionPoint
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.UnreadMarker
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor

/**
 * The caller's modifier is applied only to the outer Row, with fillMaxWidth added after it. The
 * inner columns start from a fresh Modifier, so any padding or border the caller passes is not
 * repeated inside.
 */
@Composable
fun DorranexModalContentItem(
    content: DorranexModalContent,
    modifier: Modifier = Modifier,
) {
    // Wrapping the content in the DORRANEX theme means MaterialTheme.colors.getSecondaryColor() and
    // the other theme lookups below resolve to that service's palette.
    M3ComAppTheme(M3Service.DORRANEX) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (!content.isAlreadyRead) {
                UnreadMarker()
            }
            // Padding comes before background, so the grey fill starts after the gap. Unread
            // content gets 4dp beside the marker. Read content has no marker and gets 14dp
            // instead.
            Column(
                modifier = Modifier
                    .padding(start = if (!content.isAlreadyRead) 4.dp else 14.dp)
                    .background(color = Color(0xFFDDDDDD)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                NetworkImage(
                    url = content.mrPictureUrl,
                    modifier = Modifier.size(48.dp),
                )

                // A null serviceLabel leaves the grey column holding only the 48dp image. A
                // present label is cut to one line with an ellipsis.
                content.serviceLabel?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(2.dp),
                        color = MaterialTheme.colors.getSecondaryColor(),
                        fontSize = 10.sp,
                        lineHeight = 1.em,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }

            Column(
                modifier = Modifier.padding(start = 10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The title stops at three lines with an ellipsis. The mrName and companyName
                // texts below set no maxLines, so they wrap without limit.
                Text(
                    text = content.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
                Spacer(Modifier.height(4.dp))
                // A total of zero or less hides both the badge and its trailing spacer. The title
                // then sits exactly 4dp above mrName, the same gap as between the other lines.
                if (content.totalActionPoint.value > 0) {
                    ActionPoint(content.totalActionPoint)
                    Spacer(Modifier.height(4.dp))
                }

                Text(
                    text = content.mrName,
                    color = MaterialTheme.colors.getSecondaryColor(),
                    fontSize = 13.sp,
                    lineHeight = 1.em,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = content.companyName,
                    color = MaterialTheme.colors.getSecondaryColor(),
                    fontSize = 13.sp,
                    lineHeight = 1.em,
                )
            }
        }
    }
}
