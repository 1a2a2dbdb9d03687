/*
 * Shows a point icon followed by one bold line that joins a title, the point value and a suffix
 * resource.
 */
package app.article.view

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.Point

@Composable
fun PointTitle(
    title: String,
    point: Point.M3Point,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null description marks the icon as decorative, so accessibility services skip it.
        Image(
            painter = painterResource(id = R.drawable.point_icon),
            contentDescription = null
        )
        // The parts are joined with no separator, so a title of "Total: " with a value of 120
        // gives "Total: 120" followed by the suffix; any spacing must be in the title. A line
        // height of 1 em makes each line exactly 13 sp tall.
        Text(
            text = "$title${point.value}${stringResource(id = R.string.point_suffix)}",
            color = colorResource(id = R.color.point_text),
            fontSize = 13.sp,
            lineHeight = 1.em,
            style = TextStyle(fontWeight = FontWeight.Bold)
        )
    }
}
