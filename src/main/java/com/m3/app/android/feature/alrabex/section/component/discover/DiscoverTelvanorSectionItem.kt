/*
 * Lays out a discover entry for the TELVANOR service directly, without a shared item layout. It is
 * a row holding a text column that takes all spare width, with an optional fixed-size thumbnail on
 * the right. The column puts the headline above a second row, which holds the service label in the
 * service colour and the formatted modified time in the theme's secondary colour. All values
 * except the label and the colours come from the content, read through with.
 */
package com.m3.app.android.feature.alrabex.section.component.discover

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import com.m3.app.android.feature.common.serviceColorRes
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.alrabex.R
import discover.DiscoverWebconContent

@Composable
internal fun DiscoverTelvanorSectionItem(
    content: DiscoverWebconContent,
    modifier: Modifier = Modifier,
) = with(content) {
    Row(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Weight 1f lets the text column take whatever width the image leaves. Long headlines
        // therefore wrap instead of pushing the thumbnail off screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Headlines longer than three lines end with an ellipsis. A line height of 1.25em at
            // 16sp gives 20sp per line.
            Text(
                text = headline,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.discover_service_telvanor),
                    color = colorResource(serviceColorRes(M3Service.TELVANOR)),
                    fontSize = 14.sp,
                    lineHeight = 1.em,
                )

                // The time uses the Mde_HHmm format of DateTimeUtils and the theme's secondary
                // colour, which sets it apart from the coloured label.
                Text(
                    text = DateTimeUtils.format(modifiedAt, DateTimeUtils.Format.Mde_HHmm),
                    color = MaterialTheme.colors.getSecondaryColor(),
                    fontSize = 14.sp,
                    lineHeight = 1.em,
                )
            }
        }

        // When imageUri is null, no image is drawn and the text column widens to fill the row.
        imageUri?.run {
            NetworkImage(
                model = this,
                modifier = Modifier.size(width = 80.dp, height = 60.dp),
            )
        }
    }
}
