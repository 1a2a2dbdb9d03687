/*
 * Draws a 32dp grey button with 2dp rounded corners and a 24dp icon in its center, and calls
 * onClick when it is tapped.
 */
package app.article.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R

@Composable
fun ClickableIcon(onClick: () -> Unit) {
    // Modifier order matters here. Clipping comes before background and clickable, so both the
    // grey fill and the ripple stay inside the rounded shape. Padding comes last, so the whole
    // 32dp area is tappable and only the content is inset: 32 - 2×4 = 24, the icon's size.
    Box(
        modifier = Modifier
            .size(32.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(Color(0xFFA1A3A2), RectangleShape)
            .clickable(onClick = onClick)
            .padding(4.dp),
        contentAlignment = Alignment.Center
    ) {
        // The description comes from a string resource, so screen readers announce what the button
        // is.
        Image(
            painter = painterResource(id = R.drawable.ic_clickable_icon),
            contentDescription = stringResource(id = R.string.clickable_icon_description),
            modifier = Modifier.size(24.dp)
        )
    }
}
