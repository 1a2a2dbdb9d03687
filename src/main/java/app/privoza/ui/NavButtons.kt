/*
 * Builds a row of two flat, fixed-height text buttons for stepping back and forward. drawNavRow
 * gives each button its colors, extra background color and click handler, and passes them to
 * drawTextButton. The back button is always enabled and sizes to its text. The forward button
 * takes the remaining width, and the caller can enable or disable it.
 */
package app.privoza.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.textPrimary
import com.m3.app.android.R

@Composable
fun drawTextButton(
    text: AnnotatedString,
    color: ButtonColors,
    backgroundColor: Color,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Elevation is 0 dp in every state, so the button never casts a shadow. Only the colors from
    // color and the drawBehind rectangle set its look.
    Button(
        onClick = onClick,
        modifier = modifier
            .height(60.dp)
            .drawBehind {
                // The rectangle fills the whole button bounds and is drawn behind the button's own
                // drawing only while enabled. A disabled button gets no extra rectangle and shows
                // just the disabled colors from color.
                if (enabled) {
                    drawRect(color = backgroundColor)
                }
            },
        enabled = enabled,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp
        ),
        shape = RoundedCornerShape(4.dp),
        colors = color,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp)
    ) {
        // The label is the AnnotatedString as given, so any styled spans in it stay, with 18 sp
        // bold centered text applied around them.
        Text(
            text = text,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun drawNavRow(
    onClickBack: () -> Unit,
    onClickForward: () -> Unit,
    forwardButtonTitle: AnnotatedString,
    forwardEnabled: Boolean,
    modifier: Modifier
) {
    // The 12 dp spacing sits between the two buttons only, not at the row's edges.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The back button always passes enabled = true, so its extra background rectangle is
        // always drawn and it always calls onClickBack.
        drawTextButton(
            text = AnnotatedString(stringResource(R.string.test_premium_lp_back)),
            color = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFFDCDCDC),
                contentColor = MaterialTheme.colors.textPrimary
            ),
            backgroundColor = Color(0xFFB6B6B6),
            enabled = true,
            onClick = onClickBack
        )
        // weight(1f) makes the forward button fill the width left after the back button and the 12
        // dp gap. Its disabled background is the enabled color at 65% alpha, with white content in
        // both states.
        drawTextButton(
            text = forwardButtonTitle,
            color = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFFF9982C),
                contentColor = Color.White,
                disabledBackgroundColor = Color(0xFFF9982C).copy(alpha = 0.65f),
                disabledContentColor = Color.White
            ),
            backgroundColor = Color(0xFFD37306),
            enabled = forwardEnabled,
            onClick = onClickForward,
            modifier = Modifier.weight(1f)
        )
    }
}
