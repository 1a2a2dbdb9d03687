/*
 * Renders one full-width line stating the maximum action point: the text before it, the point
 * value in bold accent color, an inline icon, then the text after it. The line sits on a light
 * rectangular background, padded 16dp sideways and 8dp vertically.
 */
package com.m3.app.android.feature.fenvozo.top

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import com.m3.app.android.domain.common.Point
import component.appendInlineIcon
import component.inlineIconContent
import theme.BackgroundLight
import theme.LocalColors
import theme.LocalTypography

@Composable
fun ActionPointText(
    maxActionPoint: Point.ActionPoint,
) {
    Text(
        text = buildAnnotatedString {
            append(stringResource(R.string.post_point_text_before))
            // This span copies the current typography's bold style and adds the accent color, so
            // only the number stands out while the rest keeps textPrimary and bodyS.
            withStyle(LocalTypography.current.span.bold.copy(color = LocalColors.current.accent)) {
                append(maxActionPoint.value.toString())
            }
            // The placeholder added here is drawn from inlineIconContent, which is passed to Text
            // below as inlineContent.
            appendInlineIcon()
            append(stringResource(R.string.post_point_text_after))
        },
        modifier = Modifier
            .fillMaxWidth()
            .background(BackgroundLight, RectangleShape)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = LocalColors.current.textPrimary,
        inlineContent = inlineIconContent,
        style = LocalTypography.current.bodyS,
    )
}
