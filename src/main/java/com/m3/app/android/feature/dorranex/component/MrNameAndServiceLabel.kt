/*
 * Renders a person's name and an optional service label as one styled Text: the name, then a
 * divider-colored " | " separator and the label, all in the primary text color with an 18 sp line
 * height.
 */
package com.m3.app.android.feature.dorranex.component

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.compose.theme.dividerColor as divider
import app.theme.textPrimary

@Composable
fun MrNameAndServiceLabel(
    mrName: String,
    serviceLabel: String?,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 12.sp
) {
    Text(
        text = buildAnnotatedString {
            append(mrName)
            // A null label gives only the name with no separator, but an empty string still adds
            // the separator.
            if (serviceLabel != null) {
                // The color span covers only the separator, so the label after it goes back to the
                // Text's primary color.
                withStyle(SpanStyle(color = MaterialTheme.colors.divider)) {
                    append(" | ")
                }
                append(serviceLabel)
            }
        },
        modifier = modifier,
        color = MaterialTheme.colors.textPrimary,
        fontSize = fontSize,
        lineHeight = 18.sp
    )
}
