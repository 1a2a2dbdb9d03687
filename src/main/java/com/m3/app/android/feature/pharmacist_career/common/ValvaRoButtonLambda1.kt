/*
 * Draws a material button whose content is an optional leading icon, a 4dp gap and the text. Taps
 * go to onClick, and outer size and placement come from the caller's modifier.
 */
package com.m3.app.android.feature.pharmacist_career.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@Composable
internal fun ValvaRoButton(
    text: String,
    iconPainter: Painter?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
    ) {
        if (iconPainter != null) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // announce only the text.
            Icon(
                painter = iconPainter,
                contentDescription = null,
            )
        }
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = text,
        )
    }
}
