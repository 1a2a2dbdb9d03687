/*
 * Draws a small bold badge with a string resource as its text, on a light grey background with a
 * circle shape. Because background comes before padding, the grey shape also covers the 8 dp
 * horizontal padding.
 */
package app.privoza.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import app.theme.textPrimary
import com.m3.app.android.R

@Composable
fun drawHintText(modifier: Modifier = Modifier) {
    // The caller's modifier is applied before the background, so any size or offset it sets also
    // decides where the grey shape is drawn.
    Text(
        text = stringResource(R.string.test_premium_lp_optional),
        modifier = modifier
            .background(Color(0xFFD3D3D3), CircleShape)
            .padding(horizontal = 8.dp),
        color = MaterialTheme.colors.textPrimary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
}
