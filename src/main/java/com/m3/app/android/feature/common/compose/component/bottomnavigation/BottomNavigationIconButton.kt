/*
 * Draws the round more button: a primary-coloured circle holding a white-tinted image. The image's
 * drawable switches between a selected variant and a bordered variant. The caller's modifier sets
 * the height, and the square aspect ratio makes the circle's width follow it.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.common.R

@Composable
fun BottomNavigationIconButton(
    modifier: Modifier,
    onClick: () -> Unit,
    selected: Boolean,
) {
    val color = MaterialTheme.colors.primary
    // Order matters here: clipping before background and clickable makes both the fill and the
    // touch area circular. The trailing 4 dp padding sits inside the clickable area and insets the
    // image.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .clip(CircleShape)
            .background(color)
            .aspectRatio(1f)
            .clickable(
                onClick = onClick
            )
            .padding(4.dp),
    ) {
        // SrcIn keeps the drawable's alpha shape but paints it white, so either variant shows as
        // white on the primary colour. Both states share one content description.
        Image(
            painter = painterResource(
                when(selected) {
                    true -> R.drawable.bg_navigation_button_selected
                    else -> R.drawable.bg_navigation_button_border
                }
            ),
            contentDescription = stringResource(R.string.bottom_navigation_bar_shortcut_and_history),
            modifier = Modifier
                .matchParentSize()
                .padding(4.dp),
            colorFilter = ColorFilter.tint(
                color = Color.White,
                blendMode = BlendMode.SrcIn
            )
        )
    }
}
