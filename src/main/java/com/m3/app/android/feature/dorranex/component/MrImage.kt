/*
 * Shows a remote image from the given URL in a square of the given size, 40 dp unless set, with 2
 * dp rounded corners and a 1 dp divider-colored outline.
 */
package com.m3.app.android.feature.dorranex.component

import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.dividerColor as divider

@Composable
internal fun MrImage(url: Uri, modifier: Modifier = Modifier, size: Dp = 40.dp) {
    NetworkImage(
        url,
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(2.dp))
            .border(1.dp, MaterialTheme.colors.divider, RoundedCornerShape(2.dp))
    )
}
