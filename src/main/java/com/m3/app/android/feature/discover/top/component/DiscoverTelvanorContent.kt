/*
 * Renders one discover list item for a Telvanor entry as a row. The left column holds the title, a
 * service label and the publish time, and an optional thumbnail sits on the right. The composable
 * keeps no state and draws only from the passed content.
 */
package com.m3.app.android.feature.discover.top.component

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.themeColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import app.discover.content.DiscoverTelvanorContent

/**
 * The caller's modifier comes first in the chain, before the fixed full width and padding, so
 * anything the caller adds, such as click handling, covers the padded area too.
 */
@Composable
fun DiscoverTelvanorContent(
    content: DiscoverTelvanorContent,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1 gives the text column all the width left after the 80 dp thumbnail and the 10
        // dp gap, so long titles wrap instead of pushing the image out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Titles longer than three lines are cut with an ellipsis; at 16 sp and 1.25 em, each
            // line is 20 sp high.
            Text(
                text = content.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The label always uses the TELVANOR service colour, whatever the content, so it
                // reads as that service's tag.
                Text(
                    text = stringResource(R.string.discover_telvanor_service_name),
                    color = colorResource(M3Service.TELVANOR.themeColor),
                    fontSize = 14.sp,
                    lineHeight = 1.em
                )
                // The publish time is formatted with the Mde_HHmm pattern and drawn in the theme's
                // secondary colour, unlike the service-coloured label beside it.
                Text(
                    text = DateTimeUtils.format(content.publishedDateTime, DateTimeUtils.Format.Mde_HHmm),
                    fontSize = 14.sp,
                    color = MaterialTheme.colors.getSecondaryColor(),
                    lineHeight = 1.em
                )
            }
        }
        // With a null thumbnail URL no image is drawn, and the weighted text column takes the
        // whole row width.
        content.thumbnailUrl?.also { uri ->
            NetworkImage(
                url = uri,
                modifier = Modifier
                    .size(width = 80.dp, height = 60.dp)
            )
        }
    }
}
