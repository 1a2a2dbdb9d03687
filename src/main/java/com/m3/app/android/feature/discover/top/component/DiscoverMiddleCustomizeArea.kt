/*
 * Draws a tappable row with the CustomizeArea's text and service info on the left and a 65dp
 * network image on the right. It reports its appearance through onAppear and taps through onClick.
 * No state is held here, so the caller decides what those callbacks do.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.onAppear

@Composable
fun DiscoverMiddleCustomizeArea(
    customizeArea: CustomizeArea,
    onAppear: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // onAppear and clickable come before padding in the chain. This makes the padded 16dp/12dp
    // margin part of the tap target.
    Row(
        modifier = modifier
            .onAppear(onAppear = onAppear)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight lets the text take only the width left beside the fixed 65dp image, so long
        // text wraps instead of shrinking the image.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = customizeArea.text,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
            // The color is a fixed value rather than a theme color, so it does not change with the
            // theme. Like the title, this text is capped at three ellipsized lines.
            Text(
                text = customizeArea.serviceInfo,
                color = Color(0xFF000066),
                fontSize = 14.sp,
                lineHeight = 20.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }

        // The image is drawn with no null check, unlike the optional thumbnail in
        // DiscoverMessageContent.
        NetworkImage(customizeArea.onePointImageUrl, Modifier.size(65.dp))
    }
}
