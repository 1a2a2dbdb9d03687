/*
 * Draws an M3 point amount as one bold red line made of the caller's label and the point value,
 * followed by a 2dp gap and an info icon. The row centres all of them vertically.
 */
package com.m3.app.android.feature.common.compose.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.R
import units.TextUnits

/**
 * The M3 point counterpart of [ActionPointArea]: the label and the point value joined, in red, with
 * the info icon after them.
 */
@Composable
fun M3PointArea(pointString: String, point: Point.M3Point, modifier: Modifier = Modifier) {
  Row(modifier = modifier,
    verticalAlignment = Alignment.CenterVertically) {
    // The label and value are joined with no separator, so pointString must carry its own spacing;
    // for example, "P " and 30 give "P 30".
    Text(text = pointString + point.value, color = colorResource(id = R.color.red), fontSize = 13.sp, lineHeight = TextUnits.defaultLineHeight(), style = TextStyle(fontWeight = FontWeight.Bold))
    Spacer(modifier = Modifier.width(2.dp))
    // With contentDescription null, accessibility services skip the icon, and the text alone
    // carries the amount.
    Image(painter = painterResource(id = R.drawable.ic_info_24dp), contentDescription = null)
  }
}
