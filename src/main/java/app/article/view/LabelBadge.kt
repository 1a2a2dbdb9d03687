/*
 * Draws a label icon followed by bold orange text in one row, vertically centered, with 2dp
 * between them.
 */
package app.article.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LabelBadge(
    label: String,
    modifier: Modifier = Modifier,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        // The null content description means only the text beside the icon is announced.
        Image(painterResource(id = R.drawable.img_label), null)
        // The color is a fixed ARGB value, not an AppTheme color, so it stays the same across
        // themes.
        Text(
            label,
            color = Color(0xFFF07233),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
