/*
 * Draws a section title row made of a 4dp accent-coloured vertical bar, a 12dp gap and the title
 * text in the accent colour using the headingXXS style.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import theme.LocalColors
import theme.LocalTypography

/**
 * Composable functions use capitalised names, which the function-naming inspection would otherwise
 * flag.
 */
@Suppress("FunctionName")
@Composable
internal fun FenvoZoSearchSectionHeader(title: String, modifier: Modifier) {
    // The IntrinsicSize.Min height sizes the row to its tallest child, the text. This gives the
    // bar's fillMaxHeight a finite height equal to the title's.
    Row(
        modifier = modifier.fillMaxWidth().height(IntrinsicSize.Min),
        verticalAlignment = Alignment.Top,
    ) {
        // The bar has no content, so its height comes only from fillMaxHeight under the row's
        // intrinsic height.
        Spacer(
            modifier = Modifier
                .width(4.dp)
                .background(
                    color = LocalColors.current.accent,
                    shape = RectangleShape,
                )
                .fillMaxHeight(),
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = title,
            color = LocalColors.current.accent,
            style = LocalTypography.current.headingXXS,
        )
    }
}
