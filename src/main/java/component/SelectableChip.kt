/*
 * Draws one choice of a set as an outlined button whose border, fill and text weight all follow
 * the caller's selected flag. A tap only calls onClick, so the caller must flip selected for the
 * chip's look to change.
 */
package component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One choice of a set (the test premium landing page's employment types and times to be called):
 * a tappable box with [text], drawn filled while [selected].
 */
@Composable
fun SelectableChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One accent color drives all three selected cues: the 2dp border, the fill set to 0.08 alpha
    // of it, and the text color; unselected chips use a 1dp grey border, white fill and black
    // text.
    val accent = Color(0xFF4C59A8)
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(56.dp),
        shape = RoundedCornerShape(4.dp),
        border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) accent else Color(0xFFC6C9D2)),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = if (selected) accent.copy(alpha = 0.08f) else Color.White,
            contentColor = if (selected) accent else Color.Black,
        ),
    ) {
        // The weight switches with selected just as the border and colors do, and the text is
        // centered within the fixed 56dp height.
        Text(
            text = text,
            fontSize = 16.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.Center,
        )
    }
}
