/*
 * Draws a filled button in the app's primary colors that shows a play icon followed by a fixed
 * "begin" label and hands each tap to the caller. The caller's modifier sizes and places the
 * button, and contentPadding pads the icon-and-label row inside it.
 */
package com.m3.app.feature.telvanor.detail

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.feature.telvanor.R
import resources.DrawableResources
import resources.StringResources
import theme.LocalAppColors

@Composable
fun ActionButton(
    onClick: () -> Unit,
    modifier: Modifier,
    contentPadding: PaddingValues,
) {
    // Remembered so the same interaction source, and any pressed state it tracks, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // Colors come from the LocalAppColors composition local, so the button follows whatever
    // palette the surrounding theme provides.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = LocalAppColors.current.primary,
        contentColor = LocalAppColors.current.onPrimary,
    )

    Button(
        onClick = onClick,
        modifier = modifier,
        interactionSource = interactionSource,
        shape = MaterialTheme.shapes.large,
        colors = colors,
    ) {
        Row(
            modifier = Modifier.padding(contentPadding),
        ) {
            // Padding is applied after size, so the 12dp end gap sits inside the 24dp box and
            // leaves 12dp of width for the drawn icon; the null description marks the icon as
            // decorative next to the label.
            Icon(
                painter = DrawableResources.painterResource(R.drawable.fa_play_circle_regular),
                contentDescription = null,
                modifier = Modifier.size(24.dp).padding(end = 12.dp),
            )

            Text(
                text = StringResources.getString(R.string.telvanor_detail_begin),
                fontSize = 18.sp,
                lineHeight = 24.sp,
            )
        }
    }
}
