/*
 * Shows an action-point amount as a row. The row holds the value in 13sp placeholder-coloured
 * text, then a small gap, then the point marker image, all centred vertically.
 */
package com.m3.app.android.feature.common.compose.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.R

@Composable
fun ActionPoint(
    point: Point.ActionPoint,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = point.value.toString(),
            color = colorResource(id = R.color.placeholder),
            fontSize = 13.sp,
            lineHeight = 1.em,
            style = TextStyle(
                fontWeight = FontWeight.Normal,
            )
        )
        // Spacer has no size of its own, so 4.dp of padding on every side makes an 8.dp by 8.dp
        // gap between the number and the marker.
        Spacer(
            modifier = Modifier.padding(4.dp)
        )
        // A null description marks the marker as decorative, so accessibility services read only
        // the number.
        Image(
            painter = painterResource(id = R.drawable.point_item_marker),
            contentDescription = null,
        )
    }
}
