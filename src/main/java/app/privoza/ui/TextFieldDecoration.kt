/*
 * Draws the frame around a text field: a 4 dp rounded border, 16 dp padding, and gray placeholder
 * text while the value is empty. Values are fixed at construction, and the frame is drawn when the
 * instance is called with the field's inner composable, so new values need a new instance.
 */
package app.privoza.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class TextFieldDecoration(
    private val label: String?,
    private val placeholder: String?,
    private val value: String
) {

    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // Only whether label is null matters here. Any label, even an empty one, gives the red
        // border, and the label text itself is never drawn.
        val boxColor = if (label == null) {
            Color(0xFFDCDCDC)
        } else {
            Color(0xFFCC0000)
        }
        Box(
            modifier = Modifier
                .border(1.dp, boxColor, RoundedCornerShape(4.dp))
                .padding(16.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            if (placeholder != null && value.isEmpty()) {
                Text(
                    text = placeholder,
                    color = Color(0xFF999999),
                    fontSize = 18.sp,
                    lineHeight = 18.sp,
                )
            }
            // Composed after the placeholder, so it is drawn on top of it at the same start
            // position.
            innerTextField()
        }
    }
}
