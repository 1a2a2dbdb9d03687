/*
 * Shows a status-up action point amount on one line: the value as bold 13sp text in its own color
 * resource, a 4dp gap, then the status-up icon. Both children are centered vertically in the Row.
 * Unlike the text, the icon is given a fixed 18dp size.
 */
package app.article.view

import androidx.compose.ui.unit.em
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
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
import com.m3.app.android.R
import com.m3.app.android.domain.common.Point

@Composable
fun StatusUpActionPointRow(point: Point.StatusUpActionPoint, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // A line height of 1em keeps the text box as tall as the glyphs, so vertical centering
        // against the 18dp icon stays close.
        Text(
            text = point.value.toString(),
            color = colorResource(id = R.color.status_up_action_point_text),
            fontSize = 13.sp,
            lineHeight = 1.em,
            style = TextStyle(fontWeight = FontWeight.Bold)
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The fixed 18dp size sets how large the icon is drawn, whatever the drawable's own size.
        // The null description leaves the number as the only thing announced.
        Image(
            painter = painterResource(id = R.drawable.ic_status_up_action_point),
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
    }
}
