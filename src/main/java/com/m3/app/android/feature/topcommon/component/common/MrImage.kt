/*
 * Draws a network image at a fixed 40dp square inside a box outlined by a 1dp rectangular border
 * in the theme's custom color.
 */
package com.m3.app.android.feature.topcommon.component.common

import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.getCustomColor

@Composable
fun MrImage(
    imageUrl: Uri,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes before the border, so any size it sets decides where the border
    // is drawn; without a size the box wraps the 40dp image.
    Box(
        modifier = Modifier
            .then(modifier)
            .border(
                width = 1.dp,
                color = MaterialTheme.colors.getCustomColor(),
                shape = RectangleShape
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The image stays 40dp whatever size the box has, so a larger box leaves the image in the
        // top-start corner with empty space inside the border.
        NetworkImage(
            modifier = Modifier
                .size(40.dp),
            url = imageUrl
        )
    }
}
