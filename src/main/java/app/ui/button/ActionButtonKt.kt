/*
 * Draws a small favorite toggle button whose look and label follow the selected flag: a white face
 * with a light border and accent text when selected, a solid fill with white text otherwise. The
 * caller keeps the state and gets taps through onClick.
 */
package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import app.theme.ColorTokens

/**
 * The opt-in is needed because LocalMinimumInteractiveComponentEnforcement is marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActionButton(selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // With enforcement off, the button keeps its 32dp height instead of being enlarged to the
    // minimum touch target size.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        // A null elevation draws the button flat, with no shadow in either state.
        Button(
            onClick = onClick,
            modifier = modifier.height(32.dp),
            elevation = null,
            shape = RoundedCornerShape(2.dp),
            border = if (selected) {
                // Only the selected state gets a border; the unselected state relies on its fill
                // alone.
                BorderStroke(1.dp, Color(0xFFE9E9E9))
            } else null,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (selected) Color.White else Color(0xFF40509E),
                contentColor = if (selected) ColorTokens.accent else Color.White,
            ),
            contentPadding = PaddingValues(horizontal = 10.dp),
        ) {
            // Selected shows common_favorite_off and unselected shows common_favorite_on. An
            // unspecified line height lets the 12sp text fit inside the 32dp height.
            Text(
                text = stringResource(if (selected) R.string.common_favorite_off else R.string.common_favorite_on),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = TextUnit.Unspecified,
            )
        }
    }
}
