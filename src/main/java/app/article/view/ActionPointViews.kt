/*
 * Shows a Point.ActionPoint value next to a point icon in two layouts. ActionPointLabel joins the
 * title and value into one orange bold text with the icon at its own size. ActionPointItem gives
 * the title, the value and the icon each their own element, with 2 dp between them and the icon
 * fixed at 16 dp.
 */
package app.article.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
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
import app.theme.textPrimary
import com.m3.app.android.domain.common.Point

@Composable
fun ActionPointLabel(title: String, point: Point.ActionPoint, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The value is appended straight to the title with no separator, so a title of "Earn " and
        // a value of 5 shows "Earn 5"; any space must be part of the title.
        Text(
            text = title + point.value,
            color = colorResource(R.color.articles_orange),
            fontSize = 13.sp,
            style = TextStyle(fontWeight = FontWeight.Bold)
        )
        // This spacer gives the 2 dp gap that ActionPointItem gets from spacedBy instead.
        Spacer(modifier = Modifier.width(2.dp))
        // The icon takes its intrinsic drawable size here, unlike ActionPointItem, which fixes it
        // at 16 dp.
        Image(
            painter = painterResource(R.drawable.ic_point_regular_orange),
            contentDescription = null
        )
    }
}

@Composable
fun ActionPointItem(title: String, point: Point.ActionPoint, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title uses the theme's primary text color and the value below uses the orange color
        // resource, so only the number stands out.
        Text(
            text = title,
            color = MaterialTheme.colors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = point.value.toString(),
            color = colorResource(R.color.articles_orange),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        // The icon has its own fixed size, so padding or size given for the whole row does not
        // affect the icon.
        Image(
            painter = painterResource(R.drawable.ic_point_regular_orange),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
}
