/*
 * Draws a section header with a bold 13.sp title, an optional composable slot below it, and a
 * primary-coloured accent bar on its left. The title and the slot stack in a Column beside the
 * bar, and the Row's intrinsic height sizing lets the bar stretch to exactly the height of that
 * column, however much the slot adds.
 */
package com.m3.app.android.feature.common.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CategoryHeader(
    title: String,
    content: @Composable () -> Unit = {}
) {
    Surface {
        Row(
            modifier = Modifier
                .padding(top = 12.dp, bottom = 6.dp)
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
        ) {
            // Vertical accent bar spanning the header height
            Spacer(
                modifier = Modifier
                    .width(6.dp)
                    .background(MaterialTheme.colors.primary)
                    .fillMaxHeight()
            )

            Spacer(modifier = Modifier.width(4.dp))

            Column {
                Text(
                    text = title,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = TextUnit.Unspecified
                )
                // With the default empty lambda nothing is drawn here, and the header is the title
                // alone.
                content()
            }
        }
    }
}
