/*
 * Draws a small text label that shows the privoZa string resource on a colored, pill-shaped
 * background.
 */
package app.privoza.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.R

/** 赤い丸背景の小さなラベル */
@Composable
fun PrivoZaLabel(
    modifier: Modifier = Modifier,
) {
    // Background comes before padding in the modifier chain, so the colored shape also covers the
    // 8 dp side padding. CircleShape rounds it into a pill when the text is wider than it is tall.
    Text(
        text = stringResource(R.string.privoZa),
        modifier = modifier
            .background(color = Color(0xFFEF4343), shape = CircleShape)
            .padding(horizontal = 8.dp),
        fontSize = 14.sp,
        color = Color.Black,
        fontWeight = FontWeight.Medium,
    )
}
